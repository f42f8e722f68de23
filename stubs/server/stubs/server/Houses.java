/*
 * Keeps each account's houses, rooms and charge groups in memory and answers the app's house, room
 * and charge-item routes from them, plus a reverse geocoder over a fixed table of places. Each
 * route handler registered in the constructor resolves the calling account, reaches its house or
 * room through house() and room(), which see only houses not deleted, and changes the shared
 * lists; a Refusal thrown anywhere becomes the error answer. Room status is computed from leaseEnd
 * against today's date on every call, so the counts on the house list and room board change with
 * the clock rather than being stored. House and room ids come from counters that only grow, so an
 * id of a deleted room is never handed out again.
 */
package stubs.server;

import static stubs.server.ReplacementServer.map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;

import stubs.server.Accounts.User;
import stubs.server.ReplacementServer.Call;
import stubs.server.ReplacementServer.Ok;
import stubs.server.ReplacementServer.Raw;
import stubs.server.ReplacementServer.Refusal;

/**
 * Stand-in part of the replacement server: houses, floors, rooms and their charge items (api.md
 * §3.B, §3.C) and the map service's geocoder (§5), answered from the small table of places below,
 * as Tencent's service cannot be had.
 * <p>
 * For the other parts (leases, bills, listings): {@link #house(User, String)} and
 * {@link #room(User, int)} find an account's house or room or refuse; {@link #houses(User)} lists
 * its houses. A {@link Room} knows its {@link Room#house}, {@link Room#floor},
 * {@link Room#roomNumber} and the lease state that a check-in, renewal or move-out writes:
 * {@link Room#rent}, {@link Room#leaseEnd} (null: no lease) and {@link Room#billStatus}; its
 * {@link Room#status()} (rentOut, expire, inIdle) and {@link Room#day()} are derived from them.
 * {@link #rentOut(Room, String, LocalDate)} and {@link #vacate(Room)} stand for a check-in and a
 * move-out. {@link Room#publishFlag} is the listing's ("publish"). {@link Room#charges()} is the
 * room's charge group, {@link #templates} the items offered to every account.
 * {@link #monthMoney} gives a house's receivable, received and uncollected money of the month; the
 * bills replace it.
 */
public class Houses {

    public static final String RENT_OUT = "rentOut";
    public static final String EXPIRE = "expire";
    public static final String IN_IDLE = "inIdle";

    static final int PAGE_SIZE = 20;

    /** One house of an account; deleted houses stay for the statistics' lists. */
    public static class House {
        public final int id;
        public final User owner;
        public String name;
        public String position;
        public String address;
        public String adCode;
        public String streetId;
        public double latitude;
        public double longitude;
        public boolean deleted;
        public final List<Room> rooms = new ArrayList<>();
        public final List<ChargeGroup> charges = new ArrayList<>();
        int nextGroup = 1;

        House(int id, User owner) {
            this.id = id;
            this.owner = owner;
        }

        public int count(String status) {
            int count = 0;
            for (Room room : rooms) {
                if (room.status().equals(status)) {
                    count++;
                }
            }
            return count;
        }
    }

    /** One room; its floor is a number, floors being the numbers that the house's rooms are on. */
    public static class Room {
        public final int id;
        public final House house;
        public int floor;
        public String roomNumber;
        public String rent = "";
        public LocalDate leaseEnd;
        public String billStatus = "";
        public String publishFlag = "";

        Room(int id, House house, int floor, String roomNumber) {
            this.id = id;
            this.house = house;
            this.floor = floor;
            this.roomNumber = roomNumber;
        }

        /** rentOut while the lease runs, expire once it ends within a month or has ended, inIdle without a lease. */
        public String status() {
            if (leaseEnd == null) {
                return IN_IDLE;
            }
            return leaseEnd.isAfter(LocalDate.now().plusMonths(1)) ? RENT_OUT : EXPIRE;
        }

        /** Days until the lease ends, negative when overdue, 0 without a lease. */
        public int day() {
            return leaseEnd == null ? 0 : (int) ChronoUnit.DAYS.between(LocalDate.now(), leaseEnd);
        }

        /** The charge group that the room is in, or null. */
        public ChargeGroup charges() {
            for (ChargeGroup group : house.charges) {
                if (group.rooms.contains(this)) {
                    return group;
                }
            }
            return null;
        }
    }

    /** Charge items (name, payType, price, initialReading) applied to some rooms of a house. */
    public static class ChargeGroup {
        public final String projectGroup;
        public final String settingName;
        public final JsonArray items = new JsonArray();
        public final Set<Room> rooms = new LinkedHashSet<>();

        ChargeGroup(String projectGroup, String settingName) {
            this.projectGroup = projectGroup;
            this.settingName = settingName;
        }
    }

    /** The charge items offered to every account: name, payType, price, initial reading. */
    private static final String[][] TEMPLATES = {
            {"水费", "meterReading", "5", "0"},
            {"电费", "meterReading", "1.5", "0"},
            {"燃气费", "meterReading", "3", "0"},
            {"物业费", "fixed", "50", ""},
            {"网费", "fixed", "30", ""},
            {"卫生费", "fixed", "10", ""},
    };

    /**
     * The places the geocoder knows: latitude, longitude, adcode, province, city, district,
     * street id, street, title, address.
     */
    private static final String[][] PLACES = {
            {"39.9087", "116.4605", "110105", "北京市", "北京市", "朝阳区", "110105001", "建外街道", "国贸", "北京市朝阳区建国门外大街1号"},
            {"39.9219", "116.4436", "110105", "北京市", "北京市", "朝阳区", "110105003", "朝外街道", "朝阳门", "北京市朝阳区朝阳门外大街"},
            {"39.9834", "116.3160", "110108", "北京市", "北京市", "海淀区", "110108010", "中关村街道", "中关村", "北京市海淀区中关村大街27号"},
            {"31.1955", "121.4375", "310104", "上海市", "上海市", "徐汇区", "310104012", "徐家汇街道", "徐家汇", "上海市徐汇区虹桥路1号"},
            {"31.2397", "121.4998", "310115", "上海市", "上海市", "浦东新区", "310115007", "陆家嘴街道", "陆家嘴", "上海市浦东新区世纪大道8号"},
            {"23.1291", "113.2644", "440104", "广东省", "广州市", "越秀区", "440104004", "北京街道", "北京路", "广东省广州市越秀区北京路"},
            {"23.1322", "113.3226", "440106", "广东省", "广州市", "天河区", "440106001", "天河南街道", "天河城", "广东省广州市天河区天河路208号"},
            {"22.5431", "114.0579", "440304", "广东省", "深圳市", "福田区", "440304001", "莲花街道", "市民中心", "广东省深圳市福田区福中三路"},
            {"22.5405", "113.9536", "440305", "广东省", "深圳市", "南山区", "440305006", "粤海街道", "科技园", "广东省深圳市南山区科技园"},
            {"30.2741", "120.1551", "330105", "浙江省", "杭州市", "拱墅区", "330105006", "武林街道", "武林广场", "浙江省杭州市拱墅区武林广场"},
            {"30.2590", "120.1480", "330106", "浙江省", "杭州市", "西湖区", "330106001", "北山街道", "西湖", "浙江省杭州市西湖区北山街"},
    };

    /** The templates as the app reads them, for charges and for bills' items alike. */
    public final JsonArray templates = new JsonArray();

    /** A house's receivable, received and uncollected money of this month. */
    public Function<House, String[]> monthMoney = house -> new String[]{"0", "0", "0"};

    private final Backend backend;
    private final List<House> houses = new ArrayList<>();
    private int nextHouse = 1;
    private int nextRoom = 1;

    Houses(Backend backend) {
        this.backend = backend;
        for (int i = 0; i < TEMPLATES.length; i++) {
            String[] t = TEMPLATES[i];
            JsonObject item = item(t[0], t[1], t[2], t[3]);
            item.addProperty("id", i + 1);
            item.addProperty("money", "fixed".equals(t[1]) ? t[2] : "0");
            item.addProperty("startReading", t[3]);
            item.addProperty("endReading", "");
            item.addProperty("dosage", "");
            templates.add(item);
        }
        ReplacementServer server = backend.server;
        server.route("/house/getHouseList", this::houseList);
        server.route("/house/getHouseListNoPage", call -> {
            List<Object> list = new ArrayList<>();
            for (House house : all(backend.accounts.user(call))) {
                list.add(map("id", house.id + "", "name", house.name, "deleteFlag", house.deleted ? "delete" : "normal"));
            }
            return list;
        });
        server.route("/house/getHouseListByNormalNoPage", call -> {
            List<Object> list = new ArrayList<>();
            for (House house : houses(backend.accounts.user(call))) {
                list.add(map("id", house.id + "", "name", house.name));
            }
            return list;
        });
        server.route("/house/getHouseDetail", this::houseDetail);
        server.route("/house/getEditHouseInfo", call -> {
            House house = house(backend.accounts.user(call), call.required("houseId"));
            String[] place = place(house.adCode);
            return map("name", house.name, "position", house.position, "address", house.address,
                    "latitude", house.latitude, "longitude", house.longitude,
                    "cityName", place == null ? "" : place[4], "countyId", house.adCode, "streetId", house.streetId);
        });
        server.route("/house/v2/addHouse", this::addHouse);
        server.route("/house/v2/editHouse", call -> {
            House house = house(backend.accounts.user(call), call.required("id"));
            house.name = call.required("name");
            locate(house, call);
            return new Ok(null, "保存成功");
        });
        server.route("/house/deleteHouse", call -> {
            House house = house(backend.accounts.user(call), call.required("id"));
            if (house.count(RENT_OUT) + house.count(EXPIRE) > 0) {
                throw new Refusal("strongHintError", "该房产下还有出租中的房间，请先办理退租后再删除");
            }
            house.deleted = true;
            return new Ok(null, "删除成功");
        });
        server.route("/house/addFloor", this::addFloor);
        server.route("/house/addRoom", call -> {
            House house = house(backend.accounts.user(call), call.required("houseId"));
            String number = call.required("roomNumber");
            unused(house, number, null);
            checkCapacity(house.owner, 1);
            house.rooms.add(new Room(nextRoom++, house, call.integer("floor"), number));
            return new Ok(null, "添加成功");
        });
        server.route("/house/editRoom", call -> {
            Room room = room(backend.accounts.user(call), call.integer("roomId"));
            String number = call.required("roomNumber");
            unused(room.house, number, room);
            room.roomNumber = number;
            return new Ok(null, "修改成功");
        });
        server.route("/house/deleteRoom", call -> {
            Room room = room(backend.accounts.user(call), call.integer("roomId"));
            if (!IN_IDLE.equals(room.status())) {
                throw new Refusal("strongHintError", "该房间已出租，请先办理退租后再删除");
            }
            room.house.rooms.remove(room);
            ChargeGroup group = room.charges();
            if (group != null) {
                group.rooms.remove(room);
                if (group.rooms.isEmpty()) {
                    room.house.charges.remove(group);
                }
            }
            return new Ok(null, "删除成功");
        });
        server.route("/ws/geocoder/v1/", this::geocoder);
        server.route("/payItem/getPayItemList", call -> templates);
        server.route("/payItem/getRoomPayItemList", call -> {
            List<Object> list = new ArrayList<>();
            for (ChargeGroup group : house(backend.accounts.user(call), call.required("houseId")).charges) {
                List<String> numbers = new ArrayList<>();
                for (Room room : sorted(group.rooms)) {
                    numbers.add(room.roomNumber);
                }
                list.add(map("projectGroup", group.projectGroup, "settingName", group.settingName,
                        "roomNumberList", numbers, "payItemList", group.items));
            }
            return list;
        });
        server.route("/payItem/getNewRoomList", call ->
                floors(house(backend.accounts.user(call), call.required("houseId")), null));
        server.route("/payItem/getNewPayItemRoomInfo", call -> {
            House house = house(backend.accounts.user(call), call.required("houseId"));
            return floors(house, group(house, call.required("projectGroup")));
        });
        server.route("/payItem/addRoomPayItem", this::addRoomPayItem);
        server.route("/payItem/editRoomPayItem", this::editRoomPayItem);
        server.route("/payItem/deleteRoomPayItem", call -> {
            User user = backend.accounts.user(call);
            String projectGroup = call.required("projectGroup");
            for (House house : houses(user)) {
                ChargeGroup group = house.charges.stream()
                        .filter(g -> g.projectGroup.equals(projectGroup)).findFirst().orElse(null);
                if (group != null) {
                    for (Room room : group.rooms) {
                        if (!IN_IDLE.equals(room.status())) {
                            throw new Refusal("strongHintError", "该配置应用的房间正在出租中，不能删除");
                        }
                    }
                    house.charges.remove(group);
                    return new Ok(null, "删除成功");
                }
            }
            throw new Refusal("notFound", "收费配置不存在");
        });
    }

    /** The account's houses that are not deleted, in the order they were added. */
    public List<House> houses(User user) {
        List<House> list = new ArrayList<>();
        for (House house : all(user)) {
            if (!house.deleted) {
                list.add(house);
            }
        }
        return list;
    }

    private List<House> all(User user) {
        List<House> list = new ArrayList<>();
        for (House house : houses) {
            if (house.owner == user) {
                list.add(house);
            }
        }
        return list;
    }

    /** The account's house with this id, or a refusal. */
    public House house(User user, String id) throws Refusal {
        for (House house : houses(user)) {
            if (String.valueOf(house.id).equals(id)) {
                return house;
            }
        }
        throw new Refusal("notFound", "房产不存在");
    }

    /** The account's room with this id, or a refusal. */
    public Room room(User user, int id) throws Refusal {
        for (House house : houses(user)) {
            for (Room room : house.rooms) {
                if (room.id == id) {
                    return room;
                }
            }
        }
        throw new Refusal("notFound", "房间不存在");
    }

    /** A check-in: the room is let at this rent until the end date. */
    public void rentOut(Room room, String rent, LocalDate leaseEnd) {
        room.rent = rent;
        room.leaseEnd = leaseEnd;
    }

    /** A move-out: the room is idle again. */
    public void vacate(Room room) {
        room.rent = "";
        room.leaseEnd = null;
        room.billStatus = "";
    }

    private Object houseList(Call call) throws Refusal {
        List<House> list = houses(backend.accounts.user(call));
        java.util.Collections.reverse(list);
        int from = (Math.max(call.integer("pageIndex"), 1) - 1) * PAGE_SIZE;
        List<Object> page = new ArrayList<>();
        for (House house : list.subList(Math.min(from, list.size()), Math.min(from + PAGE_SIZE, list.size()))) {
            String[] money = monthMoney.apply(house);
            page.add(map("id", house.id + "", "name", house.name, "roomCount", house.rooms.size(),
                    "rentOut", house.count(RENT_OUT), "inIdle", house.count(IN_IDLE), "expire", house.count(EXPIRE),
                    "receivable", money[0], "received", money[1], "uncollected", money[2]));
        }
        return page;
    }

    /** The room board: counts over the whole house, rooms filtered by keyword and status. */
    private Object houseDetail(Call call) throws Refusal {
        House house = house(backend.accounts.user(call), call.required("houseId"));
        String keyword = call.text("keyword") == null ? "" : call.text("keyword");
        String status = call.text("roomStatus") == null ? "" : call.text("roomStatus");
        Map<Integer, List<Object>> floors = new TreeMap<>();
        for (Room room : sorted(house.rooms)) {
            if (room.roomNumber.contains(keyword) && (status.isEmpty() || status.equals(room.status()))) {
                floors.computeIfAbsent(room.floor, f -> new ArrayList<>()).add(map("id", room.id,
                        "floor", room.floor, "roomNumber", room.roomNumber, "roomStatus", room.status(),
                        "publishFlag", room.publishFlag, "rent", room.rent, "billStatus", room.billStatus,
                        "day", room.day()));
            }
        }
        List<Object> floorList = new ArrayList<>();
        floors.forEach((floor, rooms) -> floorList.add(map("floor", floor, "floorRoomList", rooms)));
        String[] place = place(house.adCode);
        return map("name", house.name, "position", house.position,
                "provinceName", place == null ? "" : shortName(place[3]),
                "cityName", place == null ? "" : shortName(place[4]),
                "countyName", place == null ? "" : shortName(place[5]), "address", house.address,
                "roomCount", house.rooms.size(), "rentOut", house.count(RENT_OUT),
                "inIdle", house.count(IN_IDLE), "expire", house.count(EXPIRE), "floorRoomDtoList", floorList);
    }

    /** A new house with its rooms, and a charge group of the chosen items for all of them. */
    private Object addHouse(Call call) throws Refusal {
        User user = backend.accounts.user(call);
        JsonArray rooms = call.element("roomList") == null ? new JsonArray() : call.element("roomList").getAsJsonArray();
        checkCapacity(user, rooms.size());
        House house = new House(nextHouse, user);
        house.name = call.required("name");
        for (JsonElement element : rooms) {
            String number = element.getAsJsonObject().get("roomNumber").getAsString();
            unused(house, number, null);
            house.rooms.add(new Room(nextRoom++, house, element.getAsJsonObject().get("floor").getAsInt(), number));
        }
        locate(house, call);
        JsonElement items = call.element("payItemList");
        if (items != null && items.getAsJsonArray().size() > 0 && !house.rooms.isEmpty()) {
            ChargeGroup group = newGroup(house, items.getAsJsonArray());
            group.rooms.addAll(house.rooms);
        }
        nextHouse++;
        houses.add(house);
        return new Ok(null, "添加成功");
    }

    /** A new floor numbered as the app numbers a new house's rooms: floor 3 gets 301, 302... */
    private Object addFloor(Call call) throws Refusal {
        House house = house(backend.accounts.user(call), call.required("houseId"));
        int floor = call.integer("floor");
        int count = call.integer("roomCount");
        if (floor < 1 || count < 1) {
            throw new Refusal("paramError", "楼层和房间数量至少为1");
        }
        for (Room room : house.rooms) {
            if (room.floor == floor) {
                throw new Refusal("paramError", "该楼层已存在");
            }
        }
        checkCapacity(house.owner, count);
        for (int j = 0; j < count; j++) {
            house.rooms.add(new Room(nextRoom++, house, floor, j < 9 ? floor + "0" + (j + 1) : floor + "" + (j + 1)));
        }
        return new Ok(null, "添加成功");
    }

    private void locate(House house, Call call) {
        house.position = call.text("position");
        house.address = call.text("address") == null ? "" : call.text("address");
        house.latitude = call.element("latitude") == null ? 0 : call.element("latitude").getAsDouble();
        house.longitude = call.element("longitude") == null ? 0 : call.element("longitude").getAsDouble();
        house.adCode = call.text("adCode");
        house.streetId = call.text("streetId");
    }

    /** Past the plan's room capacity (-1: none), adding rooms is refused. */
    private void checkCapacity(User user, int adding) throws Refusal {
        int capacity = backend.plans.roomCapacity(user);
        int rooms = 0;
        for (House house : houses(user)) {
            rooms += house.rooms.size();
        }
        if (capacity >= 0 && rooms + adding > capacity) {
            throw new Refusal("roomCapacityError",
                    "您的套餐可管理" + capacity + "间房，已有" + rooms + "间，请增加房间容量");
        }
    }

    private void unused(House house, String number, Room self) throws Refusal {
        for (Room room : house.rooms) {
            if (room != self && room.roomNumber.equals(number)) {
                throw new Refusal("paramError", "房间号" + number + "已存在");
            }
        }
    }

    private static List<Room> sorted(java.util.Collection<Room> rooms) {
        List<Room> list = new ArrayList<>(rooms);
        list.sort(Comparator.<Room>comparingInt(r -> r.floor)
                .thenComparingInt(r -> r.roomNumber.length()).thenComparing(r -> r.roomNumber));
        return list;
    }

    private static JsonObject item(String name, String payType, String price, String initialReading) {
        JsonObject item = new JsonObject();
        item.addProperty("name", name);
        item.addProperty("payType", payType);
        item.addProperty("price", price);
        item.addProperty("initialReading", initialReading);
        return item;
    }

    private ChargeGroup newGroup(House house, JsonArray items) throws Refusal {
        ChargeGroup group = new ChargeGroup(house.id + "-" + house.nextGroup, "收费配置" + house.nextGroup);
        for (JsonElement element : items) {
            JsonObject given = element.getAsJsonObject();
            String name = given.has("name") ? given.get("name").getAsString() : "";
            String price = given.has("price") ? given.get("price").getAsString() : "";
            if (name.isEmpty() || price.isEmpty()) {
                throw new Refusal("paramError", "请填写收费项目名称和金额");
            }
            String payType = given.has("payType") ? given.get("payType").getAsString() : "fixed";
            group.items.add(item(name, payType, price,
                    given.has("initialReading") ? given.get("initialReading").getAsString() : ""));
        }
        house.nextGroup++;
        house.charges.add(group);
        return group;
    }

    private ChargeGroup group(House house, String projectGroup) throws Refusal {
        for (ChargeGroup group : house.charges) {
            if (group.projectGroup.equals(projectGroup)) {
                return group;
            }
        }
        throw new Refusal("notFound", "收费配置不存在");
    }

    /**
     * The house's rooms by floor for choosing charge rooms: with a group, each room's
     * settingStatus tells whether it is in that group (brightColor) or in another (darkGrey).
     */
    private List<Object> floors(House house, ChargeGroup editing) {
        Map<Integer, List<Object>> floors = new TreeMap<>();
        for (Room room : sorted(house.rooms)) {
            ChargeGroup group = room.charges();
            String setting = group == null ? "lightGrey" : group == editing ? "brightColor" : "darkGrey";
            floors.computeIfAbsent(room.floor, f -> new ArrayList<>()).add(map("id", room.id, "floor", room.floor,
                    "roomNumber", room.roomNumber, "roomStatus", room.status(), "isSetPayItem", group != null,
                    "settingStatus", setting));
        }
        List<Object> list = new ArrayList<>();
        floors.forEach((floor, rooms) -> list.add(map("floor", floor, "floorRoomList", rooms)));
        return list;
    }

    /** Rooms that may join a group: the house's, idle, and in no other group. */
    private List<Room> groupRooms(House house, List<Integer> ids, ChargeGroup editing) throws Refusal {
        List<Room> rooms = new ArrayList<>();
        for (int id : ids) {
            Room room = room(house.owner, id);
            if (room.house != house) {
                throw new Refusal("notFound", "房间不存在");
            }
            ChargeGroup group = room.charges();
            if (group != null && group != editing) {
                throw new Refusal("paramError", "房间" + room.roomNumber + "已配置收费项目");
            }
            if (group == null && !IN_IDLE.equals(room.status())) {
                throw new Refusal("paramError", "房间" + room.roomNumber + "正在出租中，不能修改配置");
            }
            rooms.add(room);
        }
        return rooms;
    }

    private Object addRoomPayItem(Call call) throws Refusal {
        House house = house(backend.accounts.user(call), call.required("houseId"));
        List<Integer> ids = new ArrayList<>();
        if (call.element("roomIdList") != null) {
            call.element("roomIdList").getAsJsonArray().forEach(id -> ids.add(id.getAsInt()));
        }
        if (ids.isEmpty()) {
            throw new Refusal("paramError", "请选择需要配置的房间");
        }
        List<Room> rooms = groupRooms(house, ids, null);
        JsonElement items = call.element("payItemList");
        if (items == null || items.getAsJsonArray().size() == 0) {
            throw new Refusal("paramError", "请选择收费项目");
        }
        newGroup(house, items.getAsJsonArray()).rooms.addAll(rooms);
        return new Ok(null, "添加成功");
    }

    /** The group's rooms become the given ones; none left deletes the group. */
    private Object editRoomPayItem(Call call) throws Refusal {
        House house = house(backend.accounts.user(call), call.required("houseId"));
        ChargeGroup group = group(house, call.required("projectGroup"));
        List<Integer> ids = new ArrayList<>();
        if (call.element("roomList") != null) {
            call.element("roomList").getAsJsonArray().forEach(room -> ids.add(room.getAsJsonObject().get("id").getAsInt()));
        }
        List<Room> rooms = groupRooms(house, ids, group);
        group.rooms.clear();
        group.rooms.addAll(rooms);
        if (rooms.isEmpty()) {
            house.charges.remove(group);
        }
        return new Ok(null, "保存成功");
    }

    /** The table's place with this adcode, or null. */
    private static String[] place(String adCode) {
        for (String[] place : PLACES) {
            if (place[2].equals(adCode)) {
                return place;
            }
        }
        return null;
    }

    /** "广东省" -> "广东", as the app adds the 省, 市 and 区 itself. */
    private static String shortName(String name) {
        return name.replaceAll("(省|市|新区|区|县)$", "");
    }

    /**
     * Tencent's reverse geocoder: the place nearest the location, with the places of its district
     * as pois, nearest first. Its own envelope {status, message, result}.
     */
    private Object geocoder(Call call) {
        String location = call.text("location");
        // Any non-empty key is accepted here, whereas Tencent's service checks the key against the
        // keys registered with it and refuses ones it does not know.
        if (call.text("key") == null || call.text("key").isEmpty()) {
            return new Raw(map("status", 311, "message", "key格式错误"));
        }
        double lat;
        double lng;
        try {
            String[] parts = location.split(",");
            lat = Double.parseDouble(parts[0]);
            lng = Double.parseDouble(parts[1]);
        } catch (RuntimeException e) {
            return new Raw(map("status", 310, "message", "请求参数信息有误"));
        }
        // Unlike Tencent's reverse geocoder, which resolves the real address at the given
        // coordinates, the answer here is always one of the eleven table places, however far away
        // it lies. The nearest is picked by a flat distance in which the longitude difference is
        // scaled by cos(latitude). A point in Chengdu therefore still gets a place in Beijing,
        // Shanghai, Guangzhou, Shenzhen or Hangzhou.
        List<String[]> places = new ArrayList<>(java.util.Arrays.asList(PLACES));
        places.sort(Comparator.comparingDouble(p -> Math.hypot(Double.parseDouble(p[0]) - lat,
                (Double.parseDouble(p[1]) - lng) * Math.cos(Math.toRadians(lat)))));
        String[] nearest = places.get(0);
        List<Object> pois = new ArrayList<>();
        for (String[] place : places) {
            // The pois are only the table places that share the nearest place's adcode, nearest
            // first. Tencent instead lists points of interest around the location itself.
            if (place[2].equals(nearest[2])) {
                pois.add(map("title", place[8], "address", place[9], "location",
                        map("lat", Double.parseDouble(place[0]), "lng", Double.parseDouble(place[1]))));
            }
        }
        return new Raw(map("status", 0, "message", "query ok", "result", map(
                "location", map("lat", lat, "lng", lng),
                "address", nearest[9],
                "formatted_addresses", map("recommend", nearest[8]),
                "ad_info", map("adcode", nearest[2], "province", nearest[3], "city", nearest[4], "district", nearest[5]),
                "address_reference", map("town", map("id", nearest[6], "title", nearest[7])),
                "pois", pois)));
    }
}
