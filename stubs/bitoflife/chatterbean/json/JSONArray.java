/*
 * Stand-in for ChatterBean's bundled JSON classes (bitoflife.chatterbean.json), which no registry
 * serves: the JSON array is Android's org.json one under the name the support chat's bot code
 * uses.
 */
package bitoflife.chatterbean.json;

import org.json.JSONException;

public class JSONArray extends org.json.JSONArray {

    public JSONArray() {
        super();
    }

    public JSONArray(String json) throws JSONException {
        super(json);
    }
}
