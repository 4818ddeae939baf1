package com.example.admin.colorphone;

/**
 * Base of the screens' presenters (MainContract.Presenter).
 */
public interface BasePresenter {
}
