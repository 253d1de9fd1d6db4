/*
 * Stores logging configs per dotted category name and resolves a config by merging matches from
 * the most specific name toward the root.
 */
package eu.lp0.slf4j.android;

import java.util.HashMap;
import java.util.Map;

final class CategoryMap {
    private final Map<String, LoggerConfig> categories = new HashMap<String, LoggerConfig>();
    
    final LoggerConfig get(String category) {
        LoggerConfig ret = new LoggerConfig();
        if (categories.isEmpty()) {
            ret.merge(LoggerConfig.DEFAULT);
            return ret;
        }
        if (category == null) {
            category = "";
        }

        // Example: "a.b.c" checks "a.b.c", "a.b", "a", then "" and finally DEFAULT, stopping when
        // merge returns true. A missing key passes null to merge.
        int idx;
        do {
            idx = category.lastIndexOf('.');
            if (ret.merge(categories.get(category))) {
                return ret;
            }
            if (idx == -1) {
                break;
            }
            category = category.substring(0, idx);
        } while (true);
        
        if (!ret.merge(categories.get(""))) {
            ret.merge(LoggerConfig.DEFAULT);
        }
        
        return ret;
            
    }
    
    final void put(String category, LoggerConfig config) {
        LoggerConfig existing = categories.get(category);
        // A repeated category merges into the stored object instead of replacing it.
        if (existing != null) {
            existing.merge(config);
        } else {
            categories.put(category, config);
        }
    }
}
