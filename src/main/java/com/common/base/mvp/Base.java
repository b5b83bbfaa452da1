package com.common.base.mvp;

/**
 * Groups the MVP contracts: AndroidView holds the screen setup hooks, and View also exposes its
 * presenter.
 */
public interface Base {
    /**
     * The MVP View interface.
     */
    interface AndroidView<P extends Presenter> {

        /**
         * Provides the current activity/fragment layout resource.
         *
         * @return
         *          Layout resource.
         */
        int getLayoutResource();

        /**
         * Inject the dependencies in the presenter.
         *
         * @return
         *         The presenter with dependencies injected .
         */
        P injectDependencies();

        /**
         * Maps the views below the given root view.
         */
        void mapUI(android.view.View view);

        /**
         * Configure the UI.
         */
        void configureUI();

    }

    /**
     * Same setup hooks, plus access to the presenter built by injectDependencies.
     */
    interface View<P extends Presenter> extends AndroidView<P> {
        /**
         * @return
         *          The current MVP presenter.
         */
        P getPresenter();
    }

    /**
     * The MVP Presenter interface.
     */
    interface Presenter {

        /**
         * Called when the view is created.
         */
        void createView();

        /**
         * Called when the view is destroyed.
         */
        void destroyView();
    }
}
