/*
 * Empty marker type that LoadingListView holds as its optional listener.
 */
package com.evrotia.go.sdk.offeres.view;

public interface LoadListener {
}
