// Stand-in written for this app: the B4A JSON parser and generator, over android's org.json.
package anywheresoftware.b4a.objects.collections;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class JSONParser {
    private String text;

    public void Initialize(String text) {
        this.text = text;
    }

    /** The text as a map; throws when it is not a JSON object. */
    public Map NextObject() throws JSONException {
        JSONObject o = new JSONObject(text);
        Map m = new Map();
        m.Initialize();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            // Nested values stay org.json here; B4A gives Map, List.
            m.Put(k, o.isNull(k) ? null : o.get(k));
        }
        return m;
    }

    public static class JSONGenerator {
        private JSONObject object;

        public void Initialize(Map map) {
            object = new JSONObject(map.getObject());
        }

        public String ToString() {
            return object.toString();
        }
    }
}
