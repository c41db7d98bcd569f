/*
 * Holds the single process-wide list of recommender types fetched from the server, refreshed
 * through Updatable's background update. needsUpdate reports it stale after four hours.
 * performUpdate parses the response into a new list and swaps it in only after every entry parses,
 * so a failed parse keeps the previous list. Readers get copies.
 */
package com.zenberel.delivery.model;

import com.zenberel.delivery.model.server.ServerApi;
import com.zenberel.delivery.model.server.ServerResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import logging.Logger;

import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.utils.JsonParser2;

public class RecommenderTypesList extends Updatable {

    private static final long serialVersionUID = -9097272336269700973L;
    /**
     * 4 × 60 × 60 × 1000 milliseconds.
     */
    private static final long FOUR_HOURS = 14400000;
    private ArrayList<RecommenderType> types = new ArrayList<RecommenderType>();

    private static RecommenderTypesList instance;

    private RecommenderTypesList() {
    }

    public static RecommenderTypesList getInstance() {
        // Locking on the class makes concurrent first calls share one instance.
        synchronized (RecommenderTypesList.class) {
            if(instance == null) {
                instance = new RecommenderTypesList();
            }
            return instance;
        }
    }

    public RecommenderType getTypeById(int id) {
        // Linear scan over a copy of the list; returns null when no type has the id.
        for(RecommenderType type: getTypes()) {
            if(type.getId() == id) {
                return type;
            }
        }

        return null;
    }

    public ArrayList<RecommenderType> getTypes() {
        // A copy, so changes made by callers do not reach the held list.
        return new ArrayList<RecommenderType>(types);
    }

    @Override
    protected Consts.Errors performUpdate() {
        ServerResponse response = ServerApi.get(Consts.Methods.GET_RECOMMENDERS_TYPES);
        // The JSON is parsed when isEmpty() returns true; otherwise the response's first error is
        // returned.
        if(response.isEmpty()) {
            try {
                JSONArray array = response.getJson().getJSONArray("courier_recommendation_types");
                ArrayList<RecommenderType> array2 = new ArrayList<RecommenderType>();
                for(int i=0; i<array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    int id = JsonParser2.toInt(o.get("id"));
                    String name = JsonParser2.toText(o.get("name"));
                    // An unrecognised type string yields a null kind rather than failing the
                    // parse.
                    RecommenderType.RecommenderKind recommenderKind = RecommenderType.RecommenderKind.fromString(JsonParser2.toText(o.get("type")));
                    RecommenderType type = new RecommenderType(id, name, recommenderKind);
                    array2.add(type);
                }
                // Assigned only after the whole array has parsed, so an exception leaves the old
                // list in place.
                types = array2;
                return null;
            } catch (Exception e) {
                Logger.error("Cannot update recommender types list", e);
                Logger.logException("SERVER: Cannot parse " + getClass().getSimpleName(), e);
                return Consts.Errors.UNKNOWN_ERROR;
            }
        } else {
            return response.getFirstError();
        }
    }

    @Override
    protected long getTimeBetweenUpdates() {
        return FOUR_HOURS;
    }
}
