/*
 * Builds a fresh list on every call, so callers may change the returned lists freely.
 */
package ji.dan.ci.util;

import java.util.ArrayList;
import java.util.List;

import ji.dan.ci.entity.LanguageModel;

/**
 * The languages offered, in a fixed order, with the codes the translation service takes.
 */
public class LanguageLists {
    private static final String[][] LANGUAGES = {
            {"zh", "中文"}, {"en", "英语"}, {"jp", "日语"}, {"kor", "韩语"}, {"fra", "法语"}, {"de", "德语"}};

    public static List<LanguageModel> getSourceLanguages() {
        List<LanguageModel> languages = new ArrayList<>();
        // Putting auto first shifts every index by one against the target list: position 1 is zh
        // in the source list but en in the target list.
        languages.add(new LanguageModel("auto", "自动检测"));
        languages.addAll(getTargetLanguages());
        return languages;
    }

    public static List<LanguageModel> getTargetLanguages() {
        List<LanguageModel> languages = new ArrayList<>();
        for (String[] language : LANGUAGES) {
            languages.add(new LanguageModel(language[0], language[1]));
        }
        return languages;
    }
}
