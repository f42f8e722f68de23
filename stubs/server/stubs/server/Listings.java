package stubs.server;

import static stubs.server.ReplacementServer.map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import stubs.server.Accounts.User;
import stubs.server.Houses.House;
import stubs.server.Houses.Room;
import stubs.server.ReplacementServer.Call;
import stubs.server.ReplacementServer.Ok;
import stubs.server.ReplacementServer.Refusal;

/**
 * Stand-in part of the replacement server: listings (房源发布) and viewing appointments, notices,
 * repairs, meter readings and smart meters (api.md §3.E, §3.G, §3.H, §3.J), with the catalogues
 * that no app call creates (room types, facilities, system tags, meter types) in the tables below.
 * <p>
 * What people outside the app do are the public methods: a visitor books a viewing
 * ({@link #book}), a tenant reports or revokes a repair ({@link #reportRepair},
 * {@link #revokeRepair}). A smart meter is a device, not rebuilt: bound, it counts as online.
 * The reading list shows each room's rent day: the bill of its lease that is being read.
 */
public class Listings {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static final String[][] ROOM_TYPES = {{"1", "整租"}, {"2", "合租"}, {"3", "单间"}, {"4", "公寓"}};
    private static final String[] FACILITIES = {"床", "衣柜", "空调", "热水器", "洗衣机", "冰箱", "电视", "宽带", "沙发", "书桌"};
    private static final String[] SYSTEM_TAGS = {"近地铁", "拎包入住", "精装修", "独立卫浴", "随时看房", "可短租"};
    /** Meter types: id, name, and the charge item that they read. */
    private static final String[][] METERS = {{"1", "水表", "水费"}, {"2", "电表", "电费"}, {"3", "燃气表", "燃气费"}};
    private static final String SMART_METER = "2";

    /** A room's listing, or a house's batch setting (then without room, pictures and date). */
    static class Listing {
        final int id;
        String roomTypeId = "";
        int roomNums;
        int hallNums;
        int kitchenNums;
        int toiletNums;
        String roomArea = "";
        String rentMoney = "";
        String checkInDate = "";
        String description = "";
        String telephone;
        List<String> facilities = new ArrayList<>();
        /** Custom tags' names and the system tags chosen, by name. */
        List<String> customTags = new ArrayList<>();
        List<String> chosenTags = new ArrayList<>();
        List<String> pictures = new ArrayList<>();
        boolean batch;

        Listing(int id, String telephone) {
            this.id = id;
            this.telephone = telephone;
        }
    }

    /** A visitor's viewing appointment. */
    public static class Reservation {
        public final int id;
        public final Room room;
        public final String reservationTelephone;
        public final String viewingTime;
        public final String remark;
        public String seeStatus = "wait";
        public String handler = "customer";
        public String cancelReason = "";
        public final String addTime = LocalDateTime.now().format(TIME);
        public String updateTime = "";

        Reservation(int id, Room room, String telephone, String viewingTime, String remark) {
            this.id = id;
            this.room = room;
            this.reservationTelephone = telephone;
            this.viewingTime = viewingTime;
            this.remark = remark;
        }
    }

    static class Notice {
        final int id;
        final User owner;
        final String title;
        final String content;
        final List<House> houses;
        final List<String> images;
        final String addTime = LocalDateTime.now().format(TIME);

        Notice(int id, User owner, String title, String content, List<House> houses, List<String> images) {
            this.id = id;
            this.owner = owner;
            this.title = title;
            this.content = content;
            this.houses = houses;
            this.images = images;
        }
    }

    /** A tenant's repair request: unHandle, then handle by the landlord or revoke by the tenant. */
    public static class Repair {
        public final int id;
        public final Room room;
        public final String renterName;
        public final String renterTelephone;
        public final String deviceName;
        public final String renterRemark;
        public String landlordRemark = "";
        public String repairStatus = "unHandle";
        public final String addTime = LocalDateTime.now().format(TIME);
        public String handleTime = "";

        Repair(int id, Room room, String renterName, String renterTelephone, String deviceName, String renterRemark) {
            this.id = id;
            this.room = room;
            this.renterName = renterName;
            this.renterTelephone = renterTelephone;
            this.deviceName = deviceName;
            this.renterRemark = renterRemark;
        }
    }

    /** A room's reading of one meter type: the previous and the current one. */
    public static class Reading {
        public final int id;
        public final Room room;
        public final String meter;
        public String beforeReading;
        public String currentReading = "";

        Reading(int id, Room room, String meter, String beforeReading) {
            this.id = id;
            this.room = room;
            this.meter = meter;
            this.beforeReading = beforeReading;
        }
    }


    private final Backend backend;
    private final Map<Room, Listing> listings = new HashMap<>();
    private final Map<House, Listing> batchSettings = new HashMap<>();
    private final List<Reservation> reservations = new ArrayList<>();
    private final List<Notice> notices = new ArrayList<>();
    private final List<Repair> repairs = new ArrayList<>();
    private final List<Reading> readings = new ArrayList<>();
    /** Smart meters by room: the device number. */
    private final Map<Room, String> meters = new LinkedHashMap<>();
    private int nextId = 1;

    Listings(Backend backend) {
        this.backend = backend;
        ReplacementServer server = backend.server;
        // the dashboard's 报修: the account's repairs not handled yet
        backend.leases.repairCount = user -> (int) repairs.stream()
                .filter(repair -> repair.room.house.owner == user && "unHandle".equals(repair.repairStatus)).count();
        server.route("/housingInformation/getHousingList", this::housingList);
        server.route("/housingInformation/getSingleSetting", call -> {
            Room room = room(call);
            return setting(positioned(room.house), room, listings.get(room));
        });
        server.route("/housingInformation/getBatchSetting", call -> {
            House house = positioned(house(call));
            return setting(house, null, batchSettings.get(house));
        });
        server.route("/housingInformation/getBatchSettingRoom", this::batchRooms);
        server.route("/housingInformation/saveSingleSetting", this::saveSingle);
        server.route("/housingInformation/saveBatchSetting", this::saveBatch);
        server.route("/housingInformation/getReservationHouseList", this::reservationList);
        server.route("/housingInformation/cancelReservation", call -> {
            Reservation reservation = waiting(call);
            reservation.seeStatus = "cancel";
            reservation.handler = "landlord";
            reservation.cancelReason = call.text("cancelReason") == null ? "" : call.text("cancelReason");
            reservation.updateTime = LocalDateTime.now().format(TIME);
            return new Ok(null, "已取消看房");
        });
        server.route("/housingInformation/completeReservation", call -> {
            Reservation reservation = waiting(call);
            reservation.seeStatus = "complete";
            reservation.handler = "landlord";
            reservation.updateTime = LocalDateTime.now().format(TIME);
            return new Ok(null, "已完成看房");
        });
        server.route("/housingInformation/deleteReservation", call -> {
            reservations.remove(reservation(call));
            return new Ok(null, "删除成功");
        });

        server.route("/landlordNotice/getHouseList", call -> {
            List<Object> list = new ArrayList<>();
            for (House house : backend.houses.houses(backend.accounts.user(call))) {
                list.add(map("id", house.id, "houseName", house.name));
            }
            return list;
        });
        server.route("/landlordNotice/addLandlordNotice", this::addNotice);
        server.route("/landlordNotice/getLandlordNoticeList", call -> {
            List<Object> list = new ArrayList<>();
            for (Notice notice : page(notices(backend.accounts.user(call)), call.integer("pageIndex"))) {
                list.add(map("id", notice.id, "title", notice.title, "addTime", notice.addTime));
            }
            return list;
        });
        server.route("/landlordNotice/getLandlordNoticeDetail", call -> {
            Notice notice = notice(call, "landlordNoticeId");
            List<String> names = new ArrayList<>();
            notice.houses.forEach(house -> names.add(house.name));
            return map("id", notice.id, "title", notice.title, "addTime", notice.addTime,
                    "content", notice.content, "houseNameList", names,
                    "image1", image(notice, 0), "image2", image(notice, 1), "image3", image(notice, 2));
        });
        server.route("/landlordNotice/deleteLandlordNotice", call -> {
            notices.remove(notice(call, "id"));
            return new Ok(null, "删除成功");
        });
        server.route("/landlordNotice/deleteAllLandlordNotice", call -> {
            notices.removeAll(notices(backend.accounts.user(call)));
            return new Ok(null, "已清空");
        });

        server.route("/repair/getRepairList", call -> {
            User user = backend.accounts.user(call);
            String status = call.text("repairStatus") == null ? "" : call.text("repairStatus");
            List<Repair> list = new ArrayList<>();
            for (Repair repair : repairs) {
                if (repair.room.house.owner == user && (status.isEmpty() || status.equals(repair.repairStatus))) {
                    list.add(0, repair);
                }
            }
            List<Object> page = new ArrayList<>();
            for (Repair repair : page(list, call.integer("pageIndex"))) {
                page.add(repair(repair));
            }
            return page;
        });
        server.route("/repair/getRepairDetail", call -> repair(repair(call)));
        server.route("/repair/handleRepair", call -> {
            Repair repair = repair(call);
            if (!"unHandle".equals(repair.repairStatus)) {
                throw new Refusal("paramError", "revoke".equals(repair.repairStatus) ? "租客已撤销该报修" : "该报修已处理");
            }
            repair.repairStatus = "handle";
            repair.landlordRemark = call.text("landlordRemark") == null ? "" : call.text("landlordRemark");
            repair.handleTime = LocalDateTime.now().format(TIME);
            return new Ok(null, "处理成功");
        });

        server.route("/other/getIntelligentDeviceInfoList", call -> {
            List<Object> list = new ArrayList<>();
            for (String[] meter : METERS) {
                list.add(map("id", meter[0], "name", meter[1]));
            }
            return list;
        });
        server.route("/meterReadingItem/getMeterReadingItemList", this::readingList);
        server.route("/meterReadingItem/updateMeterReadingItem", this::updateReadings);
        server.route("/meterDevice/getMeterDeviceInfoAll", call -> {
            List<Object> houses = new ArrayList<>();
            for (House house : backend.houses.houses(backend.accounts.user(call))) {
                List<Object> rooms = new ArrayList<>();
                int installed = 0;
                for (Room room : sorted(house.rooms)) {
                    installed += meters.containsKey(room) ? 1 : 0;
                    rooms.add(meter(room));
                }
                houses.add(map("name", house.name, "roomCount", house.rooms.size() + "", "install", installed + "",
                        "nuInstall", house.rooms.size() - installed + "", "roomList", rooms));
            }
            return map("houseList", houses);
        });
        server.route("/meterDevice/getMeterDevice", call -> {
            Room room = room(call);
            if (!meters.containsKey(room)) {
                throw new Refusal("notFound", "该房间未绑定电表");
            }
            return meter(room);
        });
        server.route("/meterDevice/addMeterDevice", call -> {
            Room room = room(call);
            String number = call.required("deviceNumber");
            if (meters.containsKey(room)) {
                throw new Refusal("paramError", "该房间已绑定电表");
            }
            if (meters.containsValue(number)) {
                throw new Refusal("paramError", "该设备已被其他房间绑定");
            }
            meters.put(room, number);
            // 手动抄表的电表读数清空
            readings.removeIf(reading -> reading.room == room && SMART_METER.equals(reading.meter));
            return new Ok(null, "添加成功");
        });
        server.route("/meterDevice/deleteMeterDevice", call -> {
            if (meters.remove(room(call)) == null) {
                throw new Refusal("notFound", "该房间未绑定电表");
            }
            return new Ok(null, "解绑成功");
        });
    }

    /** A visitor books a viewing of the room's listing at the time given as yyyy-MM-dd HH:mm. */
    public Reservation book(Room room, String telephone, String viewingTime, String remark) {
        if (!"publish".equals(room.publishFlag)) {
            throw new IllegalStateException("房源未发布");
        }
        Reservation reservation = new Reservation(nextId++, room, telephone, viewingTime, remark);
        reservations.add(reservation);
        return reservation;
    }

    /** A tenant reports something broken in the room. */
    public Repair reportRepair(Room room, String renterName, String renterTelephone, String deviceName, String remark) {
        Repair repair = new Repair(nextId++, room, renterName, renterTelephone, deviceName, remark);
        repairs.add(repair);
        return repair;
    }

    /** The tenant takes back a repair request that is not handled yet. */
    public void revokeRepair(Repair repair) {
        if ("unHandle".equals(repair.repairStatus)) {
            repair.repairStatus = "revoke";
        }
    }

    /*---------------------------------------- listings ----------------------------------------*/

    private Room room(Call call) throws Refusal {
        try {
            return backend.houses.room(backend.accounts.user(call), Integer.parseInt(call.required("roomId")));
        } catch (NumberFormatException e) {
            throw new Refusal("notFound", "房间不存在");
        }
    }

    private House house(Call call) throws Refusal {
        return backend.houses.house(backend.accounts.user(call), call.required("houseId"));
    }

    /** Listings are shown on a map: a house without a position is sent to set it. */
    private static House positioned(House house) throws Refusal {
        if (house.latitude == 0 && house.longitude == 0) {
            throw new Refusal("notSettingPositionError", "该房产还未设置位置，请先设置房产位置",
                    map("param", house.id + ""));
        }
        return house;
    }

    private static List<Room> sorted(List<Room> rooms) {
        List<Room> list = new ArrayList<>(rooms);
        list.sort(Comparator.<Room>comparingInt(r -> r.floor).thenComparingInt(r -> r.roomNumber.length())
                .thenComparing(r -> r.roomNumber));
        return list;
    }

    private Object housingList(Call call) throws Refusal {
        List<House> houses = backend.houses.houses(backend.accounts.user(call));
        Collections.reverse(houses);
        List<Object> list = new ArrayList<>();
        for (House house : page(houses, call.integer("pageIndex"))) {
            List<Object> idle = new ArrayList<>();
            List<Object> rented = new ArrayList<>();
            for (Room room : sorted(house.rooms)) {
                (Houses.IN_IDLE.equals(room.status()) ? idle : rented).add(map("roomId", room.id + "",
                        "roomNumber", room.roomNumber, "roomStatus", room.status(), "publishFlag", room.publishFlag));
            }
            list.add(map("id", house.id + "", "name", house.name, "roomCount", house.rooms.size(),
                    "rentOut", rented.size(), "inIdle", idle.size(), "inIdleRoomList", idle, "renOutRoomList", rented));
        }
        return list;
    }

    /** A room's listing (or a house's batch setting when room is null), with the catalogues. */
    private Object setting(House house, Room room, Listing listing) {
        Listing shown = listing == null ? new Listing(0, house.owner.telephone) : listing;
        List<Object> types = new ArrayList<>();
        for (String[] type : ROOM_TYPES) {
            types.add(map("roomTypeId", type[0], "name", type[1], "selectedStatus", type[0].equals(shown.roomTypeId)));
        }
        List<Object> facilities = new ArrayList<>();
        for (int i = 0; i < FACILITIES.length; i++) {
            facilities.add(map("supportingFacilitiesId", i + 1 + "", "name", FACILITIES[i], "selectedImg", "",
                    "unSelectedImg", "", "selectedStatus", shown.facilities.contains(i + 1 + "")));
        }
        List<Object> tags = new ArrayList<>();
        for (int i = 0; i < SYSTEM_TAGS.length; i++) {
            tags.add(map("tagsId", i + 1 + "", "systemTagsId", i + 1 + "", "name", SYSTEM_TAGS[i],
                    "tagsBelong", "system", "selectedStatus", shown.chosenTags.contains(SYSTEM_TAGS[i])));
        }
        for (String name : shown.customTags) {
            tags.add(map("tagsId", "", "systemTagsId", "", "name", name, "tagsBelong", "userDefined",
                    "selectedStatus", shown.chosenTags.contains(name)));
        }
        Map<String, Object> setting = map("id", listing == null ? "" : listing.id + "", "houseId", house.id + "",
                "houseName", house.name, "position", house.position, "address", house.address,
                "roomNums", shown.roomNums, "hallNums", shown.hallNums, "kitchenNums", shown.kitchenNums,
                "toiletNums", shown.toiletNums, "roomArea", shown.roomArea, "rentMoney", shown.rentMoney,
                "description", shown.description, "telephone", shown.telephone, "roomTypeList", types,
                "supportingFacilitiesDtoList", facilities, "showTagsList", tags);
        if (room != null) {
            List<Object> pictures = new ArrayList<>();
            for (int i = 0; i < shown.pictures.size(); i++) {
                pictures.add(map("pictureId", i + 1 + "", "pictureUrl", shown.pictures.get(i)));
            }
            setting.put("floorRoomNumber", room.floor + "楼" + room.roomNumber);
            setting.put("checkInDate", shown.checkInDate);
            setting.put("publishFlag", room.publishFlag);
            setting.put("pictureList", pictures);
        }
        return setting;
    }

    /** Reads the fields common to a room's and a batch setting; a room type must be chosen. */
    private static void fill(Listing listing, Call call) throws Refusal {
        String type = call.required("roomTypeId");
        if (java.util.Arrays.stream(ROOM_TYPES).noneMatch(t -> t[0].equals(type))) {
            throw new Refusal("paramError", "请选择房间类型");
        }
        listing.roomTypeId = type;
        listing.roomNums = call.integer("roomNums");
        listing.hallNums = call.integer("hallNums");
        listing.kitchenNums = call.integer("kitchenNums");
        listing.toiletNums = call.integer("toiletNums");
        listing.roomArea = call.required("roomArea");
        listing.rentMoney = call.required("rentMoney");
        listing.description = call.text("description") == null ? "" : call.text("description");
        listing.telephone = call.required("telephone");
        listing.facilities = new ArrayList<>();
        if (call.element("supportingFacilitiesIdList") != null) {
            call.element("supportingFacilitiesIdList").getAsJsonArray().forEach(id -> listing.facilities.add(id.getAsString()));
        }
        listing.customTags = new ArrayList<>();
        listing.chosenTags = new ArrayList<>();
        if (call.element("showTagsList") != null) {
            for (JsonElement element : call.element("showTagsList").getAsJsonArray()) {
                JsonObject tag = element.getAsJsonObject();
                String name = tag.has("name") ? tag.get("name").getAsString() : "";
                boolean system = tag.has("tagsBelong") && "system".equals(tag.get("tagsBelong").getAsString());
                if (!system && !name.isEmpty()) {
                    listing.customTags.add(name);
                }
                if (tag.has("selectedStatus") && tag.get("selectedStatus").getAsBoolean()) {
                    listing.chosenTags.add(name);
                }
            }
        }
    }

    private Listing listing(Room room) {
        return listings.computeIfAbsent(room, r -> new Listing(nextId++, r.house.owner.telephone));
    }

    /** Saves a room's listing; publishing needs three pictures and a check-in day from today on. */
    private Object saveSingle(Call call) throws Refusal {
        Room room = room(call);
        positioned(room.house);
        boolean publish = "publish".equals(call.text("publishFlag"));
        List<String> pictures = new ArrayList<>();
        if (call.element("roomPictureList") != null) {
            for (JsonElement picture : call.element("roomPictureList").getAsJsonArray()) {
                if (picture.getAsJsonObject().has("pictureUrl")) {
                    pictures.add(picture.getAsJsonObject().get("pictureUrl").getAsString());
                }
            }
        }
        String checkIn = call.required("checkInDate");
        if (publish && pictures.size() < 3) {
            throw new Refusal("paramError", "房间图片不能少于3张");
        }
        if (publish && LocalDate.parse(checkIn).isBefore(LocalDate.now())) {
            throw new Refusal("paramError", "日期不能早于当天时间");
        }
        Listing listing = new Listing(0, "");
        fill(listing, call);
        Listing saved = listing(room);
        copy(listing, saved);
        saved.pictures = pictures;
        saved.checkInDate = checkIn;
        room.publishFlag = publish ? "publish" : "unPublished";
        return new Ok(null, publish ? "发布成功" : "保存成功");
    }

    private static void copy(Listing from, Listing to) {
        to.roomTypeId = from.roomTypeId;
        to.roomNums = from.roomNums;
        to.hallNums = from.hallNums;
        to.kitchenNums = from.kitchenNums;
        to.toiletNums = from.toiletNums;
        to.roomArea = from.roomArea;
        to.rentMoney = from.rentMoney;
        to.description = from.description;
        to.telephone = from.telephone;
        to.facilities = from.facilities;
        to.customTags = from.customTags;
        to.chosenTags = from.chosenTags;
    }

    private Object batchRooms(Call call) throws Refusal {
        House house = house(call);
        Map<Integer, List<Object>> floors = new TreeMap<>();
        for (Room room : sorted(house.rooms)) {
            Listing listing = listings.get(room);
            floors.computeIfAbsent(room.floor, f -> new ArrayList<>()).add(map("roomId", room.id + "",
                    "roomNumber", room.roomNumber, "roomStatus", room.status(),
                    "batchFlag", listing != null && listing.batch ? "yes" : "no"));
        }
        List<Object> list = new ArrayList<>();
        floors.forEach((floor, rooms) -> list.add(map("floor", floor + "", "batchRoomDtoList", rooms)));
        return map("houseName", house.name, "position", house.position, "batchFloorRoomDtoList", list);
    }

    /** The same setting for the chosen rooms of a house; each keeps its pictures and state. */
    private Object saveBatch(Call call) throws Refusal {
        House house = positioned(house(call));
        List<Room> rooms = new ArrayList<>();
        if (call.element("roomIdList") != null) {
            for (JsonElement id : call.element("roomIdList").getAsJsonArray()) {
                Room room = backend.houses.room(house.owner, id.getAsInt());
                if (room.house != house) {
                    throw new Refusal("notFound", "房间不存在");
                }
                rooms.add(room);
            }
        }
        if (rooms.isEmpty()) {
            throw new Refusal("paramError", "请选择需要设置的房间");
        }
        Listing setting = batchSettings.computeIfAbsent(house, h -> new Listing(nextId++, h.owner.telephone));
        fill(setting, call);
        for (Room room : rooms) {
            Listing listing = listing(room);
            copy(setting, listing);
            listing.batch = true;
        }
        return new Ok(null, "设置成功");
    }

    /*---------------------------------------- appointments ----------------------------------------*/

    private Object reservationList(Call call) throws Refusal {
        User user = backend.accounts.user(call);
        String status = call.required("seeStatus");
        List<Reservation> list = new ArrayList<>();
        for (Reservation reservation : reservations) {
            if (reservation.room.house.owner == user && status.equals(reservation.seeStatus)) {
                list.add(0, reservation);
            }
        }
        List<Object> page = new ArrayList<>();
        for (Reservation reservation : page(list, call.integer("page"))) {
            Room room = reservation.room;
            Listing listing = listing(room);
            String type = "";
            for (String[] t : ROOM_TYPES) {
                type = t[0].equals(listing.roomTypeId) ? t[1] : type;
            }
            page.add(map("id", reservation.id + "", "housingInformationId", listing.id + "",
                    "houseName", room.house.name, "position", room.house.position, "roomNumber", room.roomNumber,
                    "roomTypeName", type, "roomArea", listing.roomArea,
                    "apartmentLayout", listing.roomNums + "室" + listing.hallNums + "厅" + listing.toiletNums + "卫",
                    "rentMoney", listing.rentMoney, "viewingTime", reservation.viewingTime, "remark", reservation.remark,
                    "addTime", reservation.addTime, "updateTime", reservation.updateTime,
                    "cancelReason", reservation.cancelReason,
                    "pictureUrl", listing.pictures.isEmpty() ? "" : listing.pictures.get(0),
                    "showTagsList", listing.chosenTags, "seeStatus", reservation.seeStatus,
                    "handler", reservation.handler, "telephone", listing.telephone,
                    "reservationTelephone", reservation.reservationTelephone));
        }
        return page;
    }

    private Reservation reservation(Call call) throws Refusal {
        User user = backend.accounts.user(call);
        String id = call.required("reservationId");
        for (Reservation reservation : reservations) {
            if (reservation.room.house.owner == user && id.equals(reservation.id + "")) {
                return reservation;
            }
        }
        throw new Refusal("notFound", "预约不存在");
    }

    private Reservation waiting(Call call) throws Refusal {
        Reservation reservation = reservation(call);
        if (!"wait".equals(reservation.seeStatus)) {
            throw new Refusal("paramError", "该预约已处理");
        }
        return reservation;
    }

    /*---------------------------------------- notices ----------------------------------------*/

    private Object addNotice(Call call) throws Refusal {
        User user = backend.accounts.user(call);
        List<House> houses = new ArrayList<>();
        if (call.element("houseIdList") != null) {
            for (JsonElement id : call.element("houseIdList").getAsJsonArray()) {
                houses.add(backend.houses.house(user, id.getAsString()));
            }
        }
        if (houses.isEmpty()) {
            throw new Refusal("paramError", "请选择房产");
        }
        List<String> images = new ArrayList<>();
        if (call.element("imageList") != null) {
            call.element("imageList").getAsJsonArray().forEach(url -> images.add(url.getAsString()));
        }
        if (images.size() > 3) {
            throw new Refusal("paramError", "最多3张图片");
        }
        notices.add(new Notice(nextId++, user, call.required("title"), call.required("content"), houses, images));
        return new Ok(null, "发布成功");
    }

    /** The account's notices, newest first. */
    private List<Notice> notices(User user) {
        List<Notice> list = new ArrayList<>();
        for (Notice notice : notices) {
            if (notice.owner == user) {
                list.add(0, notice);
            }
        }
        return list;
    }

    private Notice notice(Call call, String name) throws Refusal {
        int id = call.integer(name);
        for (Notice notice : notices(backend.accounts.user(call))) {
            if (notice.id == id) {
                return notice;
            }
        }
        throw new Refusal("notFound", "通知不存在");
    }

    private static String image(Notice notice, int index) {
        return notice.images.size() > index ? notice.images.get(index) : "";
    }

    /*---------------------------------------- repairs ----------------------------------------*/

    private Repair repair(Call call) throws Refusal {
        User user = backend.accounts.user(call);
        int id = call.integer("repairId");
        for (Repair repair : repairs) {
            if (repair.room.house.owner == user && repair.id == id) {
                return repair;
            }
        }
        throw new Refusal("notFound", "报修不存在");
    }

    private static Object repair(Repair repair) {
        return map("id", repair.id, "houseName", repair.room.house.name, "roomNumber", repair.room.roomNumber,
                "renterName", repair.renterName, "renterTelephone", repair.renterTelephone,
                "deviceName", repair.deviceName, "renterRemark", repair.renterRemark,
                "landlordRemark", repair.landlordRemark, "repairStatus", repair.repairStatus,
                "addTime", repair.addTime, "handleTime", repair.handleTime);
    }

    /*---------------------------------------- meters ----------------------------------------*/

    /**
     * Manual readings: the let rooms whose charges read this meter (水表 reads 水费...); smart
     * readings: the rooms with a smart (electricity) meter.
     */
    private Object readingList(Call call) throws Refusal {
        House house = house(call);
        String meter = call.required("intelligentDeviceId");
        String[] type = java.util.Arrays.stream(METERS).filter(m -> m[0].equals(meter)).findFirst()
                .orElseThrow(() -> new Refusal("paramError", "表类型不存在"));
        boolean smart = "intelligent".equals(call.text("meterReadingType"));
        List<Object> list = new ArrayList<>();
        for (Room room : sorted(house.rooms)) {
            boolean metered = SMART_METER.equals(meter) && meters.containsKey(room);
            String initial = smart ? (metered ? "0" : null) : (metered ? null : initial(room, type[2]));
            if (initial == null) {
                continue;
            }
            Reading reading = readings.stream().filter(r -> r.room == room && r.meter.equals(meter)).findFirst()
                    .orElseGet(() -> {
                        Reading created = new Reading(nextId++, room, meter, initial);
                        readings.add(created);
                        return created;
                    });
            list.add(map("id", reading.id, "roomNumber", room.roomNumber, "rentDate", rentDate(room),
                    "beforeReading", reading.beforeReading, "currentReading", reading.currentReading));
        }
        return list;
    }

    /** The initial reading of the room's charge item of that name, or null: not let or not charged. */
    private static String initial(Room room, String charge) {
        if (Houses.IN_IDLE.equals(room.status()) || room.charges() == null) {
            return null;
        }
        for (JsonElement element : room.charges().items) {
            JsonObject item = element.getAsJsonObject();
            if (charge.equals(item.get("name").getAsString()) && "meterReading".equals(item.get("payType").getAsString())) {
                String initial = item.get("initialReading").getAsString();
                return initial.isEmpty() ? "0" : initial;
            }
        }
        return null;
    }

    private Object updateReadings(Call call) throws Refusal {
        House house = house(call);
        JsonArray given = call.element("meterReadingItemDtoList") == null ? new JsonArray()
                : call.element("meterReadingItemDtoList").getAsJsonArray();
        Map<Reading, String> changes = new LinkedHashMap<>();
        for (JsonElement element : given) {
            JsonObject item = element.getAsJsonObject();
            int id = item.get("id").getAsInt();
            Reading reading = readings.stream().filter(r -> r.id == id && r.room.house == house).findFirst()
                    .orElseThrow(() -> new Refusal("notFound", "抄表记录不存在"));
            String current = item.has("currentReading") ? item.get("currentReading").getAsString() : "";
            if (!current.isEmpty() && new BigDecimal(current).compareTo(new BigDecimal(reading.beforeReading)) < 0) {
                throw new Refusal("paramError", reading.room.roomNumber + "号房间的当前读数不能小于上期读数");
            }
            changes.put(reading, current);
        }
        changes.forEach((reading, current) -> reading.currentReading = current);
        return new Ok(null, "保存成功");
    }

    private Object meter(Room room) {
        String number = meters.get(room);
        return map("id", room.id + "", "roomNumber", room.roomNumber, "houseName", room.house.name,
                "bindStatus", number == null ? "nuBind" : "bind", "deviceNumber", number == null ? "" : number,
                "receiveWay", number == null ? "" : "wifi", "onlineStatus", number == null ? "" : "online");
    }

    /** Page pageIndex (from 1) of twenty. */
    private static <T> List<T> page(List<T> list, int pageIndex) {
        int from = (Math.max(pageIndex, 1) - 1) * Houses.PAGE_SIZE;
        return list.subList(Math.min(from, list.size()), Math.min(from + Houses.PAGE_SIZE, list.size()));
    }

    /** The day a room's rent is collected, shown beside its readings: its lease's bill being read. */
    private String rentDate(Room room) {
        Leases.Lease lease = backend.leases.lease(room);
        Leases.Bill bill = lease == null ? null : backend.leases.dueBill(lease);
        return bill == null || bill.rentDate == null ? "" : bill.rentDate.toString();
    }
}
