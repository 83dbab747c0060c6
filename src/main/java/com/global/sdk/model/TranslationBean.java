package com.global.sdk.model;

/** A translated text: the source text, its language, the target language and the translation. */
public class TranslationBean {
    private String text, source_lang, target_lang, translation;

    public String getText() { return text; }
    public String getSource_lang() { return source_lang; }
    public String getTarget_lang() { return target_lang; }
    public String getTranslation() { return translation; }

    @Override
    public String toString() {
        // This gives the fields as JSON under the answer's own key names. Gson leaves null fields
        // out.
        return new com.google.gson.Gson().toJson(this);
    }
}
