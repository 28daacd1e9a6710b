// Stand-in for GalleryFinal's global setup (cn.finalteam.galleryfinal.CoreConfig), which no registry
// serves: context, image loader, theme and default options.
package cn.finalteam.galleryfinal;

import android.content.Context;

/**
 * Stores the builder's four values as given; functionConfig stays null unless setFunctionConfig is
 * called before build.
 */
public class CoreConfig {
    private final Context context;
    private final ImageLoader imageLoader;
    private final ThemeConfig themeConfig;
    private final FunctionConfig functionConfig;

    private CoreConfig(Builder b) {
        context = b.context;
        imageLoader = b.imageLoader;
        themeConfig = b.themeConfig;
        functionConfig = b.functionConfig;
    }

    public Context getContext() { return context; }
    public ImageLoader getImageLoader() { return imageLoader; }
    public ThemeConfig getThemeConfig() { return themeConfig; }
    public FunctionConfig getFunctionConfig() { return functionConfig; }

    public static class Builder {
        private final Context context;
        private final ImageLoader imageLoader;
        private final ThemeConfig themeConfig;
        private FunctionConfig functionConfig;

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            this.context = context;
            this.imageLoader = imageLoader;
            this.themeConfig = themeConfig;
        }

        public Builder setFunctionConfig(FunctionConfig config) {
            functionConfig = config;
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
