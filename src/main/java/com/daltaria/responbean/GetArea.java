/*
 * Three-level region tree: each top-level area holds cities, and each City holds its Areas, with
 * every level carrying an id and a name.
 */
package com.daltaria.responbean;

import java.util.ArrayList;

public class GetArea {
    public int areaid; //地区id
    public String name; //地区名字
    public ArrayList<City> citys;

    public static class City {
        public int areaid; //地区id
        public String name; //地区名字

        public ArrayList<Area> areas;

        public static class Area {
            public int areaid; //地区id
            public String name; //地区名字
        }
    }
}
