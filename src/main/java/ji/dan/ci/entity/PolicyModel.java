/*
 * Public fields named after the answer's keys; obj.privContent holds HTML-escaped page content.
 */
package ji.dan.ci.entity;

/**
 * The answer of api/getPolicy: {"code":200,"obj":{"privContent":"..."}}.
 */
public class PolicyModel {
    public int code;
    public Obj obj;

    public static class Obj {
        public String privContent;
    }
}
