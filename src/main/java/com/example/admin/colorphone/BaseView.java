package com.example.admin.colorphone;

/**
 * Base of the screens' views, typed by their presenter (MainContract.View).
 */
public interface BaseView<T> {
}
