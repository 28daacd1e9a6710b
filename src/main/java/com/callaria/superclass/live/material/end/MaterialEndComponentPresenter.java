/*
 * Presenter for the end component that only keeps the view it is given; every lifecycle callback
 * is empty, so it changes no state and never calls the view.
 */
package com.callaria.superclass.live.material.end;

public class MaterialEndComponentPresenter implements MaterialEndComponentModel.Presenter {
    private MaterialEndComponentModel.View mView;

    public MaterialEndComponentPresenter(MaterialEndComponentModel.View view) {
        this.mView = view;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
