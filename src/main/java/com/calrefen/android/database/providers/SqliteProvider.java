/*
 * Concrete provider whose model lookup and model-name listing both return null for every input.
 */
package com.calrefen.android.database.providers;

import com.calrefen.data.Model;

import java.util.List;

public class SqliteProvider extends Provider {
    @Override
    public Model getModel(String modelName) {
        return null;
    }

    @Override
    public List<String> getModelNames() {
        return null;
    }
}
