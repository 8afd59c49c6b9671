/*
 * Gson deserializer that builds a FilterGroup whose options are typed by the group's own type
 * field. The group's ordinary fields are read first, and its option list is then replaced with an
 * empty one. Each element of the JSON options array is then deserialized as the option class
 * chosen from that type. For example, a group with type price yields FilterOptionPrice entries.
 */
package com.zenriza.datamanagers.filterdatamanager;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.zenriza.organisms.filterselectororganism.FilterGroup;
import com.zenriza.organisms.filterselectororganism.FilterOption;
import com.zenriza.organisms.filterselectororganism.FilterOptionCheckbox;
import com.zenriza.organisms.filterselectororganism.FilterOptionColor;
import com.zenriza.organisms.filterselectororganism.FilterOptionPrice;
import com.zenriza.organisms.filterselectororganism.FilterOptionTypeEnum;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class FilterGroupTypeAdapter implements JsonDeserializer<FilterGroup> {
    @Override
    public FilterGroup deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        FilterGroup filterGroup = context.deserialize(json, FilterGroup.class);
        // Replacing the list discards whatever the first pass built for options, so only the typed
        // entries added below remain.
        filterGroup.setOptions(new ArrayList<FilterOption>());

        // valueOf needs the exact enum constant name, such as price; any other string makes it
        // throw IllegalArgumentException.
        FilterOptionTypeEnum type = FilterOptionTypeEnum.valueOf(json.getAsJsonObject().get("type").getAsString());

        Class optionType = null;
        switch (type) {
            case price:
                optionType = FilterOptionPrice.class;
                break;
            case checkbox:
                optionType = FilterOptionCheckbox.class;
                break;
            case color:
                optionType = FilterOptionColor.class;
                break;
        }

        JsonArray optionsArray = json.getAsJsonObject().get("options").getAsJsonArray();
        for (int i = 0; i < optionsArray.size(); i++) {
            filterGroup.getOptions().add((FilterOption) context.deserialize(optionsArray.get(i), optionType));
        }
        return filterGroup;
    }

    public void FilterGroupTypeAdapter() {
    }

    static class FilterGroupConcrete extends FilterGroup {

    }
}
