// Stand-in for GalleryFinal (cn.finalteam.galleryfinal.FunctionConfig): GalleryFinal's own edit/crop/rotate/preview
// screens are not rebuilt (the system picker and camera are used), so these options are accepted and not used.
package cn.finalteam.galleryfinal;

public class FunctionConfig {

    /**
     * Every setter here ignores its argument. GalleryFinal's builder stores each option.
     */
    public static class Builder {
        public Builder setEnableCamera(boolean enable) {
            return this;
        }

        public Builder setEnableEdit(boolean enable) {
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            return this;
        }

        public Builder setForceCropEdit(boolean force) {
            return this;
        }

        public Builder setCropSquare(boolean square) {
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            return this;
        }

        public Builder setCropHeight(int height) {
            return this;
        }

        public Builder setCropWidth(int width) {
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig();
        }
    }
}
