/*
 * Stand-in for ChatterBean's bundled JSON classes (bitoflife.chatterbean.json), which no registry
 * serves: the JSON object is Android's org.json one under the name the support chat's bot code
 * uses.
 */
package bitoflife.chatterbean.json;

import org.json.JSONException;

public class JSONObject extends org.json.JSONObject {

    public JSONObject() {
        super();
    }

    public JSONObject(String json) throws JSONException {
        super(json);
    }
}
