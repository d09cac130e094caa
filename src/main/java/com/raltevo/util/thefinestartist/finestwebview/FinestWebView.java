/*
 * Builder creates the Intent for FinestWebViewActivity when it is constructed. Each setter writes
 * one extra into that Intent and returns the same builder, so calls chain, and a later call with
 * the same name overwrites the earlier value. show adds the url and starts the activity; because
 * the builder keeps its Intent, calling show again reuses the extras set before.
 */
package com.raltevo.util.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens {@link FinestWebViewActivity} on a url; every value set here travels in the Intent under
 * the setter's name (colours as colour resource ids, heights in pixels).
 */
public class FinestWebView {

    public static class Builder {
        private final Context context;
        private final Intent intent;

        public Builder(Context context) {
            this.context = context;
            this.intent = new Intent(context, FinestWebViewActivity.class);
        }

        /**
         * The int and boolean overloads pick the matching putExtra, which decides which getter the
         * activity must use to read the value back.
         */
        private Builder put(String name, int value) {
            intent.putExtra(name, value);
            return this;
        }

        private Builder put(String name, boolean value) {
            intent.putExtra(name, value);
            return this;
        }

        public Builder titleDefault(String titleDefault) {
            intent.putExtra("titleDefault", titleDefault);
            return this;
        }

        public Builder toolbarScrollFlags(int flags) { return put("toolbarScrollFlags", flags); }

        public Builder webViewJavaScriptEnabled(boolean enabled) { return put("webViewJavaScriptEnabled", enabled); }

        public Builder statusBarColorRes(int color) { return put("statusBarColorRes", color); }

        public Builder toolbarColorRes(int color) { return put("toolbarColorRes", color); }

        public Builder titleColorRes(int color) { return put("titleColorRes", color); }

        public Builder urlColorRes(int color) { return put("urlColorRes", color); }

        public Builder iconDefaultColorRes(int color) { return put("iconDefaultColorRes", color); }

        public Builder progressBarColorRes(int color) { return put("progressBarColorRes", color); }

        public Builder progressBarHeight(int height) { return put("progressBarHeight", height); }

        public Builder showSwipeRefreshLayout(boolean show) { return put("showSwipeRefreshLayout", show); }

        public Builder dividerHeight(int height) { return put("dividerHeight", height); }

        public Builder gradientDivider(boolean gradient) { return put("gradientDivider", gradient); }

        public Builder setCustomAnimations(int openEnter, int openExit, int closeEnter, int closeExit) {
            // Order matters: the activity plays entries 0 and 1 when it opens and entries 2 and 3
            // when it closes.
            intent.putExtra("animations", new int[]{openEnter, openExit, closeEnter, closeExit});
            return this;
        }

        public void show(String url) {
            intent.putExtra("url", url);
            // A context that is not an activity has no task to start into, so the new-task flag is
            // required there; when started from an activity, the browser joins that activity's
            // task.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
