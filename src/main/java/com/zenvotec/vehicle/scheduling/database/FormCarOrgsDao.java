/*
 * Singleton data access for stored organization records through LitePal. Saving skips an
 * organization already stored with the same id, name and id_str. It can also list or delete every
 * stored row.
 */
package com.zenvotec.vehicle.scheduling.database;

import com.zenvotec.vehicle.scheduling.litepal.FormCarOrgs;

import java.util.ArrayList;

import org.litepal.LitePal;

public class FormCarOrgsDao {
    private static FormCarOrgsDao instance = null;

    public static FormCarOrgsDao getInstance() {
        if (instance == null) {
            instance = new FormCarOrgsDao();
        }
        return instance;
    }

    public void saveOrg(FormCarOrgs org) {
        // The id is turned into a string to bind alongside the other values. A row that differs in
        // any of the three columns counts as absent, so the same id with a changed name is saved
        // again.
        boolean existence = DatabaseHelper.getInstance().exists("formcarorgs", "id", String.valueOf(org.getId()),
                "name", org.getName(), "id_str", org.getId_str());
        if (!existence) {
            org.save();
        }
    }

    public ArrayList<FormCarOrgs> findAll() {
        return (ArrayList)LitePal.findAll(FormCarOrgs.class);
    }

    public void deleteAll() {
        // Removes every stored organization row, with no filter.
        LitePal.deleteAll(FormCarOrgs.class);
    }
}
