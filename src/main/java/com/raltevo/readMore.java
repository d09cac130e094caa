package com.raltevo;

/**
 * The news of the section in the "key" extra under the "Title" extra, on cityNews' screen.
 */
public class readMore extends cityNews {

    @Override
    protected String param() {
        return "section";
    }

    @Override
    protected String title() {
        return getIntent().getStringExtra("Title");
    }
}
