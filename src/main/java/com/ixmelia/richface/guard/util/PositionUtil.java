/*
 * Holds named drawing positions read from a JSON string resource. initPositions parses that
 * resource with Gson into a map from tag to Position, and getPosition looks tags up, falling back
 * to (0, 0). The single instance is created when the class loads and is never replaced.
 */
package com.ixmelia.richface.guard.util;

import android.content.res.Resources;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixmelia.richface.guard.R;
import com.ixmelia.richface.guard.model.Position;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class PositionUtil {

    private static PositionUtil ourInstance = new PositionUtil();

    private Map<String, Position> positionMap;

    private PositionUtil() {
        positionMap = new HashMap<>();
    }

    public void initPositions(Resources resources) {
        String positionsJson = resources.getString(R.string.positions);
        // The anonymous TypeToken subclass keeps the generic map type, so Gson builds Position
        // values for the map entries rather than nested generic maps.
        Type mapType = new TypeToken<Map<String, Position>>() {
        }.getType();
        Gson gson = new Gson();
        positionMap = gson.fromJson(positionsJson, mapType);
    }

    public static void main(String [] args) {
        Map<String, Position> positionMap = new HashMap<>();
        positionMap.put("date", new Position(100, 100));
        Gson gson = new Gson();
        String json = gson.toJson(positionMap, HashMap.class);
        System.out.println(json);
    }

    /**
     * Unknown tags, and every tag before initPositions has run, give a new Position at (0, 0)
     * rather than null.
     */
    public Position getPosition(String tag) {
        if (positionMap.containsKey(tag)) {
            return positionMap.get(tag);
        } else {
            return new Position(0f, 0f);
        }
    }

    public static PositionUtil getInstance() {
        return ourInstance;
    }
}
