package com.raltevo.app;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide's annotation processor generates com.raltevo.app.GlideApp from this module.
 */
@GlideModule
public final class RaltevoGlideModule extends AppGlideModule {
}
