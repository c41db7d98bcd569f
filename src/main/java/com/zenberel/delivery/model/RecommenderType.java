/*
 * Serializable value for a recommender type with an id, a display name and a kind; equality and
 * hashing use only the id.
 */
package com.zenberel.delivery.model;

import java.io.Serializable;

public class RecommenderType implements Serializable {

    private static final long serialVersionUID = 980127611436528749L;

    public enum RecommenderKind {
        SPOUSE, FATHER, MOTHER, BROTHER, CLASSMATE, EMPLOYER, COLLEAGUE, FRIEND, UNCLE, GRANNY, CHILD, MISC;
        
        /**
         * Matches a constant name ignoring case, so "spouse" gives SPOUSE; unmatched or null input
         * gives null.
         */
        public static RecommenderKind fromString(String string) {
            for(RecommenderKind kind: RecommenderKind.values()) {
                if (kind.toString().equalsIgnoreCase(string))
                    return kind;
            }
            return null;
        }
    }

    private int id;
    private final String name;
    private RecommenderKind recommenderKind;

    public RecommenderType(int id, String name, RecommenderKind recommenderKind) {
        this.id = id;
        this.name = name;
        this.recommenderKind = recommenderKind;
    }

    /**
     * Leaves id at 0 and kind null, so such an instance equals any other instance whose id is 0.
     */
    public RecommenderType(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == null) {
            return false;
        }
        if(obj == this) {
            return true;
        }
        if(!(obj instanceof RecommenderType)) {
            return false;
        }
        // Name and kind are ignored: two types with the same id are equal even if their names
        // differ.
        return id == ((RecommenderType) obj).getId();
    }

    @Override
    public int hashCode() {
        return id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public RecommenderKind getRecommenderKind() {
        return recommenderKind;
    }

    @Override
    public String toString() {
        // Returns only the name, which is what string conversion shows.
        return name;
    }
}
