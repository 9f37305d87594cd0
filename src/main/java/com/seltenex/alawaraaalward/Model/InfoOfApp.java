/*
 * Holds an app's name and id as a bean with an empty constructor; both getters pass the field
 * through Utils.getStringWithoutNull before returning it.
 */
package com.seltenex.alawaraaalward.Model;

import com.seltenex.alawaraaalward.Utils;

public class InfoOfApp{
    private String nameOfApp;
    private String id;

    public InfoOfApp() {
    }

    public String getNameOfApp() {
        return Utils.getStringWithoutNull(nameOfApp);
    }

    public void setNameOfApp(String nameOfApp) {
        this.nameOfApp = nameOfApp;
    }

    public String getId() {
        return Utils.getStringWithoutNull(id);
    }

    public void setId(String id) {
        this.id = id;
    }
}
