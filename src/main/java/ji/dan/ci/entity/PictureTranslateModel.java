/*
 * The fields keep the answer's own key names and expose only getters. Callers check getError_code
 * before reading getData().getPasteImg(), whose base64 text ImageUtils.decodeImage can turn into a
 * Bitmap.
 */
package ji.dan.ci.entity;

/**
 * The translation service's picture answer: error_code 0 with data.pasteImg (base64), or
 * another code with error_msg.
 */
public class PictureTranslateModel {
    private int error_code;
    private String error_msg;
    private DataModel data;

    public int getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public DataModel getData() {
        return data;
    }

    public static class DataModel {
        private String pasteImg;

        public String getPasteImg() {
            return pasteImg;
        }
    }
}
