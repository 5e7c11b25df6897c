/*
 * Contract for objects that have a title and convert to and from JSONObject.
 */
package com.evrotia.go.sdk.offeres.base;

import org.json.JSONObject;

public interface JsonSource {
    String getTitle();

    Object parse(JSONObject json);

    JSONObject toJson();
}
