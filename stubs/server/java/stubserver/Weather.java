// Part of the stand-in backend server (see StubServer): the weather answers, computed from the request, the clock
// and the data files counties.json (stations, live observations, 7-day county forecasts), warnings.json, water.json,
// cities.json, docs.json, reminders.json, shorttime.json and misc.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Weather {
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    private static final String[] WINDS = {"北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风"};
    private static final String RAIN_PER_HOUR = "03:2,04:5,07:1.5,08:6,09:15,10:35"; // mm by weather code
    private static final int REMINDER_PAGE = 5;

    private final JsonObject names;
    private final JsonArray counties;
    private final JsonArray warnings = StubServer.load("warnings.json").getAsJsonArray();
    private final JsonArray water = StubServer.load("water.json").getAsJsonArray();
    private final JsonObject cities = StubServer.load("cities.json").getAsJsonObject().getAsJsonObject("cities");
    private final JsonObject docs;
    private final JsonArray pdfCodes;
    private final List<JsonObject> reminders = new ArrayList<>();
    private final JsonObject shortTime = StubServer.load("shorttime.json").getAsJsonObject();
    private final JsonObject sea = StubServer.load("misc.json").getAsJsonObject().getAsJsonObject("sea");

    Weather() {
        JsonObject c = StubServer.load("counties.json").getAsJsonObject();
        names = c.getAsJsonObject("weather");
        counties = c.getAsJsonArray("counties");
        JsonObject d = StubServer.load("docs.json").getAsJsonObject();
        docs = d.getAsJsonObject("docs");
        pdfCodes = d.getAsJsonArray("pdf");
        JsonArray r = StubServer.load("reminders.json").getAsJsonArray();
        for (int i = 0; i < r.size(); i++) {
            JsonObject o = r.get(i).getAsJsonObject();
            o.addProperty("id", String.valueOf(i + 1));
            o.addProperty("isNewRecord", false);
            reminders.add(o);
        }
        Collections.sort(reminders, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return b.get("createtime").getAsString().compareTo(a.get("createtime").getAsString());
            }
        });
    }

    /** Counties with their stations (AwsRegionRes.data). */
    List<Object> regions() {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : counties) {
            Map<String, Object> county = pick(e.getAsJsonObject(), "county_code", "country_name");
            List<Object> stations = new ArrayList<>();
            for (JsonElement s : e.getAsJsonObject().getAsJsonArray("data")) {
                stations.add(pick(s.getAsJsonObject(), "obtid", "station_name", "lon", "lat"));
            }
            county.put("data", stations);
            list.add(county);
        }
        return list;
    }

    /** Live data of one or several comma-joined obtids, in the order asked; unknown ids are left out. */
    List<Object> live(String obtids) {
        List<Object> list = new ArrayList<>();
        for (String id : String.valueOf(obtids).split(",")) {
            JsonObject[] found = find(id.trim());
            if (found != null) {
                list.add(indexData(found[0], found[1], true));
            }
        }
        return list;
    }

    /** HomeLocalRes.data: the live data of the station nearest to lon/lat. */
    Map<String, Object> nearest(double lon, double lat) {
        JsonObject[] best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonElement c : counties) {
            for (JsonElement s : c.getAsJsonObject().getAsJsonArray("data")) {
                double dLon = (s.getAsJsonObject().get("lon").getAsDouble() - lon) * Math.cos(Math.toRadians(lat));
                double dLat = s.getAsJsonObject().get("lat").getAsDouble() - lat;
                if (dLon * dLon + dLat * dLat < bestDistance) {
                    bestDistance = dLon * dLon + dLat * dLat;
                    best = new JsonObject[]{c.getAsJsonObject(), s.getAsJsonObject()};
                }
            }
        }
        return Collections.<String, Object>singletonMap("aws", indexData(best[0], best[1], false));
    }

    /** HomeDataRes.IndexData (home = true) or HomeLocalRes aws (no waterLevel, warnings without alertid). */
    private Map<String, Object> indexData(JsonObject county, JsonObject st, boolean home) {
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime obs = now.truncatedTo(ChronoUnit.HOURS).plusMinutes(now.getMinute() / 10 * 10);
        JsonArray today = day(county, 0);
        Map<String, Object> m = pick(st, "obtid", "temp", "humity", "hourr", "wd", "ws", "vis", "bgCode");
        m.put("stationName", st.get("station_name"));
        m.put("bj_datetime", format(obs, "yyyy-MM-dd HH:mm"));
        m.put("last_update", "实时更新于" + format(obs, "HH点mm分"));
        m.put("hourrt", format(obs.minusMinutes(10), "HH:mm") + "-" + format(obs, "HH:mm"));
        m.put("maxT", today.get(2).getAsString());
        m.put("minT", today.get(3).getAsString());
        m.put("caiYunForcast", st.get("hourr").getAsString().startsWith("0")
                ? "未来两小时不会下雨，放心出门吧" : "正在下雨，出门记得带伞");
        m.put("voice", text(county));
        int aqi = st.get("aqi").getAsInt();
        Map<String, Object> a = pick(st, "aqi", "PM25");
        a.put("station", county.get("country_name"));
        a.put("time", format(now, "yyyy-MM-dd HH:00:00"));
        a.put("pollution", aqi > 50 ? "PM2.5" : "-");
        a.put("type", aqi <= 50 ? "优" : aqi <= 100 ? "良" : aqi <= 150 ? "轻度污染" : aqi <= 200 ? "中度污染"
                : aqi <= 300 ? "重度污染" : "严重污染");
        m.put("aqi", a);
        List<Object> warns = new ArrayList<>();
        for (JsonElement w : warnings) {
            if (w.getAsJsonObject().get("obtid").getAsString().equals(mainId(county))) {
                Map<String, Object> warn = copy(w.getAsJsonObject());
                warn.put("iconname", warn.get("signaltype"));
                warn.put("iconlevel", warn.get("signallevel"));
                warn.put("issuetime", LocalDate.now() + " 06:30:00");
                if (!home) {
                    warn.remove("alertid");
                }
                warns.add(warn);
            }
        }
        m.put("warnings", warns);
        m.put("sevenDayForcast", week(county));
        if (home) {
            m.put("waterLevel", waterLevels(mainId(county)));
        }
        return m;
    }

    /** Water level stations, all or those of one county (by its main obtid), as of 08:00 today. */
    List<Object> waterLevels(String countyObtid) {
        LocalDateTime at = LocalDate.now().atTime(8, 0);
        List<Object> list = new ArrayList<>();
        for (JsonElement e : water) {
            if (countyObtid == null || countyObtid.equals(e.getAsJsonObject().get("obtid").getAsString())) {
                Map<String, Object> m = copy(e.getAsJsonObject());
                m.remove("obtid");
                if (countyObtid != null) { // HomeDataRes.WaterLevelBean has no levels to compare with
                    m.remove("warnLevel");
                    m.remove("hishoryHighLevel");
                }
                m.put("datetime", format(at, "yyyy-MM-dd HH:mm:ss"));
                m.put("entertime", at.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
                m.put("isNewRecord", false);
                list.add(m);
            }
        }
        return list;
    }

    /** The 7-day forecast of the station's county, from today (WeekWeatherRes.data); unknown id: empty. */
    List<Object> week(String obtid) {
        JsonObject[] found = find(obtid);
        return found == null ? new ArrayList<Object>() : week(found[0]);
    }

    private List<Object> week(JsonObject county) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            LocalDate date = LocalDate.now().plusDays(i);
            JsonArray d = day(county, i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("week", WEEK[date.getDayOfWeek().getValue() - 1]);
            m.put("day", format(date.atStartOfDay(), "MM/dd"));
            m.put("maxt", d.get(2).getAsInt());
            m.put("mint", d.get(3).getAsInt());
            m.put("wheather", weather(d));
            m.put("wheather1", "d" + d.get(0).getAsString());
            m.put("wheather2", "n" + d.get(1).getAsString());
            m.put("wd", d.get(4).getAsString());
            m.put("ws", d.get(5).getAsString());
            list.add(m);
        }
        return list;
    }

    /** Forecast24HourRes.data: the next 24 hours of the station (unknown id: empty list). */
    Map<String, Object> hours24(String obtid) {
        LocalDateTime start = LocalDateTime.now().truncatedTo(ChronoUnit.HOURS);
        JsonObject[] found = find(obtid);
        List<Object> hours = new ArrayList<>();
        for (int i = 1; found != null && i <= 24; i++) {
            LocalDateTime t = start.plusHours(i);
            String code = code(found[0], t);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("t", String.valueOf(Math.round(temp(found[0], found[1], t))));
            m.put("whetherCode", code);
            m.put("whetherName", names.get(code).getAsString());
            m.put("wd", day(found[0], days(t)).get(4).getAsString());
            m.put("ws", day(found[0], days(t)).get(5).getAsString());
            m.put("BJ_DATETIME", format(t, "yyyy-MM-dd HH:00:00"));
            hours.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("updateTime", format(start, "yyyy-MM-dd HH:00:00"));
        data.put("data", hours);
        return data;
    }

    /** Refined forecast by type (shortTerm: 10 minutes x 12, shortTime: 1 hour x 24, longTerm: 3 hours x 16). */
    List<Object> refine(String type, String stationNo) {
        int step = "shortTerm".equals(type) ? 10 : "shortTime".equals(type) ? 60 : "longTerm".equals(type) ? 180 : 0;
        JsonObject[] found = find(stationNo);
        List<Object> list = new ArrayList<>();
        if (step == 0 || found == null) {
            return list;
        }
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime start = now.toLocalDate().atStartOfDay().plusMinutes((now.getHour() * 60 + now.getMinute()) / step * step);
        for (int i = 1; i <= (step == 10 ? 12 : step == 60 ? 24 : 16); i++) {
            LocalDateTime t = start.plusMinutes((long) i * step);
            String code = code(found[0], t);
            JsonArray d = day(found[0], days(t));
            double rain = 0;
            for (String pair : RAIN_PER_HOUR.split(",")) {
                if (pair.startsWith(code + ":")) {
                    rain = Double.parseDouble(pair.substring(3)) * step / 60;
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("datetime", format(t, "yyyy-MM-dd HH:mm:ss"));
            m.put("weather", code);
            m.put("weathername", names.get(code).getAsString());
            m.put("temp", String.format(Locale.ROOT, "%.1f", temp(found[0], found[1], t)));
            m.put("humidity", rain > 0 ? "90%" : "18".equals(code) ? "96%" : found[1].get("humity").getAsString());
            m.put("wind_dicrect", String.valueOf(45 * Arrays.asList(WINDS).indexOf(d.get(4).getAsString())));
            m.put("wind_dicrectname", d.get(4).getAsString());
            m.put("wind_scale", d.get(5).getAsString());
            m.put("hours_rain", String.format(Locale.ROOT, "%.1f", rain));
            m.put("totalCloudCover", "00".equals(code) ? "10%" : "01".equals(code) ? "50%" : "18".equals(code) ? "70%" : "100%");
            list.add(m);
        }
        return list;
    }

    /** OtherCityRes.data: 3 days of each "/"-joined areaid, in order; unknown areaids are left out. */
    Map<String, Object> otherCities(String areaids) {
        String updated = format(LocalDateTime.now(), "yyyyMMddHH00");
        List<Object> list = new ArrayList<>();
        for (String id : String.valueOf(areaids).split("/")) {
            JsonObject city = cities.getAsJsonObject(id.trim());
            if (city == null) {
                continue;
            }
            Map<String, Object> c = copy(city.getAsJsonObject("c"));
            c.put("c1", id.trim());
            List<Object> days = new ArrayList<>();
            JsonArray f = city.getAsJsonArray("f");
            for (int i = 0; i < f.size(); i++) {
                JsonArray d = f.get(i).getAsJsonArray();
                Map<String, Object> day = new LinkedHashMap<>();
                for (int k = 0; k < 9; k++) {
                    day.put("f" + (char) ('a' + k), d.get(k).getAsString());
                }
                day.put("ft", format(LocalDate.now().plusDays(i).atStartOfDay(), "MM/dd"));
                day.put("ftem", d.get(2).getAsString() + "/" + d.get(3).getAsString() + "℃");
                days.add(day);
            }
            Map<String, Object> fe = new LinkedHashMap<>();
            fe.put("f0", updated);
            fe.put("f1", days);
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("c", c);
            entry.put("f", fe);
            list.add(entry);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("updatetime", updated);
        data.put("datalist", list);
        return data;
    }

    /** ProductDocRes.data of a product code, newest first, with absolute URLs (PDF for the agriculture codes). */
    List<Object> docs(String code, String base) {
        List<Object> list = new ArrayList<>();
        JsonArray entries = code == null ? null : docs.getAsJsonArray(code);
        for (int i = 0; entries != null && i < entries.size(); i++) {
            JsonArray e = entries.get(i).getAsJsonArray();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", code + "-" + (i + 1));
            m.put("name", e.get(0).getAsString());
            m.put("time", e.get(1).getAsString());
            m.put("url", base + "YcAppPro/doc/" + m.get("id") + (pdfCodes.contains(new JsonPrimitive(code)) ? ".pdf" : ".html"));
            m.put("title", e.get(0).getAsString());
            list.add(m);
        }
        Collections.sort(list, new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                return String.valueOf(((Map) b).get("time")).compareTo(String.valueOf(((Map) a).get("time")));
            }
        });
        return list;
    }

    /** The name of document "CODE-n" if it exists and is (pdf) or is not (html) a PDF document, else null. */
    String docName(String id, boolean pdf) {
        int dash = id.lastIndexOf('-');
        String code = dash < 0 ? "" : id.substring(0, dash);
        JsonArray entries = docs.getAsJsonArray(code);
        if (entries == null || pdf != pdfCodes.contains(new JsonPrimitive(code))
                || !id.substring(dash + 1).matches("[1-9][0-9]{0,3}")) {
            return null;
        }
        int n = Integer.parseInt(id.substring(dash + 1));
        return n > entries.size() ? null : entries.get(n - 1).getAsJsonArray().get(0).getAsString();
    }

    /** RemindRes.data: page pageNum (from 1) of the reminders, newest first; empty past the end. */
    List<Object> reminders(int pageNum) {
        List<Object> list = new ArrayList<>();
        for (int i = (pageNum - 1) * REMINDER_PAGE; pageNum > 0 && i < pageNum * REMINDER_PAGE && i < reminders.size(); i++) {
            list.add(reminders.get(i));
        }
        return list;
    }

    /** SeaFleshRes.data, issued at 06:00 today. */
    Map<String, Object> sea() {
        Map<String, Object> m = copy(sea);
        m.put("time", LocalDate.now().atTime(6, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        return m;
    }

    /** ShortForecastRes.data: the text forecast of the station's county (unknown id: empty content). */
    Map<String, Object> shortForecast(String obtid) {
        JsonObject[] found = find(obtid);
        String issued = format(LocalDate.now().atTime(6, 0), "yyyy-MM-dd HH:mm:ss");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", found == null ? "" : found[0].get("county_code").getAsString() + LocalDate.now());
        m.put("type", "city");
        m.put("content", found == null ? "" : text(found[0]));
        m.put("entertime", issued);
        m.put("obtid", obtid);
        m.put("datetime", issued);
        return m;
    }

    /** ShortTimeRes.data: the guidance rows (data.data.CP) of type 03P/03C/06P/06C; unknown type: empty. */
    Map<String, Object> shortTime(String type) {
        List<Object> rows = new ArrayList<>();
        JsonElement values = type == null ? null : shortTime.get(type);
        if (values != null && values.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : values.getAsJsonObject().entrySet()) {
                JsonObject[] found = find(e.getKey());
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("PUBLICUNIT", "盐城市气象台");
                m.put("C_COUNTY_CODE", found[0].get("county_code").getAsString());
                m.put("STATIONNAME", found[1].get("station_name").getAsString());
                m.put("TASKSTATUS", "1");
                m.put("ISMAINSTATION", "1");
                m.put("MODIFYVALUE", e.getValue().getAsJsonArray().get(1).getAsString());
                m.put("DATATYPE", type);
                m.put("GUIDEVALUE", e.getValue().getAsJsonArray().get(0).getAsString());
                m.put("PUBLICTIME", format(LocalDateTime.now(), "yyyy-MM-dd HH:00:00"));
                rows.add(m);
            }
        }
        return Collections.<String, Object>singletonMap("data", Collections.singletonMap("CP", rows));
    }

    /** The county text forecast for today and tomorrow (also the home page's voice text). */
    private String text(JsonObject county) {
        StringBuilder b = new StringBuilder(county.get("country_name").getAsString())
                .append("气象台").append(format(LocalDateTime.now(), "yyyy年MM月dd日")).append("发布天气预报：");
        for (int i = 0; i < 2; i++) {
            JsonArray d = day(county, i);
            b.append(i == 0 ? "今天" : "；明天").append(weather(d)).append("，").append(d.get(4).getAsString())
                    .append(d.get(5).getAsString()).append("，最高温度").append(d.get(2).getAsString())
                    .append("℃，最低温度").append(d.get(3).getAsString()).append("℃");
        }
        return b.append("。").toString();
    }

    private String weather(JsonArray d) {
        String day = names.get(d.get(0).getAsString()).getAsString();
        String night = names.get(d.get(1).getAsString()).getAsString();
        return day.equals(night) ? day : day + "转" + night;
    }

    /**
     * Temperature at t: a cosine between the county's daily minimum at 05:00 and maximum at 14:00, plus the
     * station's live difference from that curve now, fading over about six hours.
     */
    private double temp(JsonObject county, JsonObject st, LocalDateTime t) {
        LocalDateTime now = LocalDateTime.now();
        double hours = ChronoUnit.MINUTES.between(now, t) / 60.0;
        return curve(county, t) + (st.get("temp").getAsDouble() - curve(county, now)) * Math.exp(-Math.max(0, hours) / 6);
    }

    private double curve(JsonObject county, LocalDateTime t) {
        int d = days(t);
        double h = t.getHour() + t.getMinute() / 60.0;
        double from;
        double to;
        double x;
        if (h < 5) {
            from = day(county, d - 1).get(2).getAsDouble();
            to = day(county, d).get(3).getAsDouble();
            x = (h + 10) / 15;
        } else if (h < 14) {
            from = day(county, d).get(3).getAsDouble();
            to = day(county, d).get(2).getAsDouble();
            x = (h - 5) / 9;
        } else {
            from = day(county, d).get(2).getAsDouble();
            to = day(county, d + 1).get(3).getAsDouble();
            x = (h - 14) / 15;
        }
        return from + (to - from) * (1 - Math.cos(Math.PI * x)) / 2;
    }

    /** Weather code at t: the day code 06-18h, else the night code (of the previous day before 06h). */
    private String code(JsonObject county, LocalDateTime t) {
        int h = t.getHour();
        return h >= 6 && h < 18 ? day(county, days(t)).get(0).getAsString()
                : day(county, h < 6 ? days(t) - 1 : days(t)).get(1).getAsString();
    }

    private static int days(LocalDateTime t) {
        return (int) ChronoUnit.DAYS.between(LocalDate.now(), t.toLocalDate());
    }

    /** Forecast day i of the county (clamped to the 7 days of data). */
    private static JsonArray day(JsonObject county, int i) {
        JsonArray days = county.getAsJsonArray("days");
        return days.get(Math.max(0, Math.min(days.size() - 1, i))).getAsJsonArray();
    }

    /** The county's first station, which its warnings, water levels and guidance rows name. */
    private static String mainId(JsonObject county) {
        return county.getAsJsonArray("data").get(0).getAsJsonObject().get("obtid").getAsString();
    }

    /** {county, station} of an obtid, or null. */
    private JsonObject[] find(String obtid) {
        for (JsonElement c : counties) {
            for (JsonElement s : c.getAsJsonObject().getAsJsonArray("data")) {
                if (s.getAsJsonObject().get("obtid").getAsString().equals(obtid)) {
                    return new JsonObject[]{c.getAsJsonObject(), s.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    private static String format(LocalDateTime t, String pattern) {
        return t.format(DateTimeFormatter.ofPattern(pattern));
    }

    private static Map<String, Object> pick(JsonObject o, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String key : keys) {
            m.put(key, o.get(key));
        }
        return m;
    }

    static Map<String, Object> copy(JsonObject o) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            m.put(e.getKey(), e.getValue());
        }
        return m;
    }
}
