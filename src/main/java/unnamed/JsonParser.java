package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JsonParser {

    private static final Gson GSON = new Gson();

    /**
     * Reads json into cls; null for null or malformed json.
     */
    public static <T> T parse(String json, Class<T> cls) {
        try {
            // Gson reads a String leniently, so answers with unquoted keys and single quotes still
            // parse.
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            Logger.log(e);
            return null;
        }
    }
}
