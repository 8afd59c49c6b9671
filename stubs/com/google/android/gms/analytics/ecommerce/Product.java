// Plain stand-in for Google Analytics' e-commerce Product: the fields of a product for a report that is never sent.
package com.google.android.gms.analytics.ecommerce;

import java.util.LinkedHashMap;
import java.util.Map;

public class Product {
    private final Map<String, Object> fields = new LinkedHashMap<>();

    public Product setId(String id) {
        fields.put("id", id);
        return this;
    }

    public Product setName(String name) {
        fields.put("name", name);
        return this;
    }

    public Product setCategory(String category) {
        fields.put("category", category);
        return this;
    }

    public Product setPrice(double price) {
        fields.put("price", price);
        return this;
    }

    public Product setPosition(int position) {
        fields.put("position", position);
        return this;
    }
}
