package com.zenriza.craftsy.main.db.provider;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Each constant pairs a table or view name with the code that ZenrizaContentProvider registers in
 * its UriMatcher. Ids must stay distinct, because enumMap is keyed by id and a duplicate would
 * overwrite the earlier constant.
 */
public enum ProviderUri
{
    CATEGORY("category", 10),
    COURSE("course", 20),
    ENROLLED_COURSE("enrolled_course", 30),
    ENROLLED_COURSE_VIEW("course_enrolled_course", 40),
    LECTURE("lecture", 50),
    CHAPTER("chapter", 60),
    LAST_USER_ACTIVITY("last_user_activity",70),
    NOTE("note",80),
    NOTE_VIEW("note_join_lecture_view",90),
    DISCUSSION("discussion",100),
    MATERIAL("material", 110),
    COURSE_LIST("course_list",120),
    COURSE_LIST_VIEW("course_list_view",130),
    PROJECT("project", 140),
    PROJECT_ASSET("project_asset_table", 150),
    ASSET("asset", 160),
    PROJECT_ASSET_VIEW("project_asset_join_asset", 170),
    COURSE_REVIEW("course_review",180),
    PATTERN("pattern",190),
    WISHLISTED_COURSE("wishlisted_course",200),
    WISHLISTED_COURSE_VIEW("course_wishlisted_course",210)
    ;

    /**
     * Enum constants are built before this field is set, so the constructor can't use it; the
     * block below fills it once every constant exists.
     */
    static Map<Integer, ProviderUri> enumMap = new HashMap<Integer, ProviderUri>();

    static
    {
        for (ProviderUri targetComponent : ProviderUri.values())
        {
            enumMap.put(targetComponent.getId(), targetComponent);
        }
    }

    /**
     * Returns null for a code with no constant, including UriMatcher.NO_MATCH, which is -1.
     */
    static ProviderUri getById(int id)
    {
        return enumMap.get(id);
    }

    private String table;
    private int id;
    private Uri uri;

    ProviderUri(String table, int id)
    {
        this.table = table;
        this.id = id;
        // Computed only here, from the table name passed at construction.
        uri = Uri.parse("content://" + ZenrizaContentProvider.AUTHORITY + "/" + table);
    }

    public String getTable ()
    {
        return table;
    }

    public void setTable (String table)
    {
        // Changes only this field; uri and the provider's matcher registration keep the table name
        // given at construction.
        this.table = table;
    }

    public Uri getUri ()
    {
        return uri;
    }

    public void setUri (Uri uri)
    {
        this.uri = uri;
    }

    public int getId ()
    {
        return id;
    }

    public void setId (int id)
    {
        // Changes only this field; enumMap stays keyed by the id given at construction.
        this.id = id;
    }
}
