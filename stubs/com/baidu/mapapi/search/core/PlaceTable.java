// Part of the stand-in for the Baidu search server (no SDK class of this name): the places that PoiSearch,
// SuggestionSearch and GeoCoder answer from.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PlaceTable {

    public static final class Place {
        public final String name;
        public final String city;
        public final String district;
        public final String street;
        public final LatLng location;

        Place(String name, String city, String district, String street, double lat, double lng) {
            this.name = name;
            this.city = city;
            this.district = district;
            this.street = street;
            this.location = new LatLng(lat, lng);
        }

        public String address() {
            return city + district + street;
        }

        public PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.name = name;
            info.address = address();
            info.location = location;
            return info;
        }
    }

    private static final Place[] PLACES = {
            new Place("天安门广场", "北京市", "东城区", "东长安街", 39.915119, 116.403963),
            new Place("王府井百货大楼", "北京市", "东城区", "王府井大街", 39.920290, 116.417730),
            new Place("北京西站", "北京市", "丰台区", "莲花池东路", 39.901620, 116.328040),
            new Place("北京南站", "北京市", "丰台区", "车站路", 39.871780, 116.385490),
            new Place("新发地农产品批发市场", "北京市", "丰台区", "京开辅路", 39.827430, 116.378660),
            new Place("中关村广场", "北京市", "海淀区", "中关村大街", 39.989680, 116.316890),
            new Place("国贸大厦", "北京市", "朝阳区", "建国门外大街", 39.914880, 116.465790),
            new Place("首都国际机场", "北京市", "顺义区", "机场路", 40.085260, 116.610380),
            new Place("外滩", "上海市", "黄浦区", "中山东一路", 31.246010, 121.497100),
            new Place("东方明珠", "上海市", "浦东新区", "世纪大道", 31.245380, 121.506440),
            new Place("上海虹桥站", "上海市", "闵行区", "申贵路", 31.200500, 121.327800),
            new Place("上海火车站", "上海市", "静安区", "秣陵路", 31.255700, 121.462500),
            new Place("外高桥保税区", "上海市", "浦东新区", "基隆路", 31.349500, 121.599300),
            new Place("广州塔", "广州市", "海珠区", "阅江西路", 23.112800, 113.331100),
            new Place("广州南站", "广州市", "番禺区", "南站北路", 22.994900, 113.275400),
            new Place("天河城", "广州市", "天河区", "天河路", 23.138000, 113.329800),
            new Place("白云国际机场", "广州市", "花都区", "机场路", 23.392400, 113.308000),
            new Place("成都东站", "成都市", "成华区", "邛崃山路", 30.633200, 104.147600),
            new Place("春熙路", "成都市", "锦江区", "春熙路", 30.657400, 104.086800),
            new Place("天府广场", "成都市", "青羊区", "人民南路一段", 30.663400, 104.072200),
    };

    private PlaceTable() {
    }

    /**
     * Places of the city ("北京" or "北京市") whose name or address contains the keyword.
     */
    public static List<Place> find(String city, String keyword) {
        List<Place> found = new ArrayList<>();
        for (Place place : PLACES) {
            if (place.city.startsWith(city)
                    && (place.name.contains(keyword) || place.address().contains(keyword))) {
                found.add(place);
            }
        }
        return found;
    }

    /**
     * The places of the nearest place's city, nearest first; none when the nearest is over maxKm away.
     */
    public static List<Place> near(final LatLng at, double maxKm) {
        List<Place> places = new ArrayList<>();
        Collections.addAll(places, PLACES);
        Collections.sort(places, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distanceKm(at, a.location), distanceKm(at, b.location));
            }
        });
        List<Place> near = new ArrayList<>();
        if (distanceKm(at, places.get(0).location) > maxKm) {
            return near;
        }
        for (Place place : places) {
            if (place.city.equals(places.get(0).city)) {
                near.add(place);
            }
        }
        return near;
    }

    // Flat-earth distance, good enough to rank places.
    private static double distanceKm(LatLng a, LatLng b) {
        double dx = (b.longitude - a.longitude) * Math.cos(Math.toRadians((a.latitude + b.latitude) / 2)) * 111.32;
        double dy = (b.latitude - a.latitude) * 110.57;
        return Math.sqrt(dx * dx + dy * dy);
    }
}
