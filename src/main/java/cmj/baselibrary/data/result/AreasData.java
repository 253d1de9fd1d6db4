/*
 * Describes one province as a two-level tree: its name, then a list of CitysBean, each holding a
 * city name and a plain list of area names.
 */
package cmj.baselibrary.data.result;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 省份及其城市、区县(raw/area)
 */
public class AreasData implements Serializable {
    private String name;
    private ArrayList<CitysBean> citys;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<CitysBean> getCitys() {
        return citys;
    }

    public void setCitys(ArrayList<CitysBean> citys) {
        this.citys = citys;
    }

    /**
     * Static and Serializable on its own, since serializing AreasData also writes every CitysBean
     * in citys and would fail on an element that is not serializable.
     */
    public static class CitysBean implements Serializable {
        private String name;
        private ArrayList<String> areas;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public ArrayList<String> getAreas() {
            return areas;
        }

        public void setAreas(ArrayList<String> areas) {
            this.areas = areas;
        }
    }

}
