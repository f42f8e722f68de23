/*
 * Keeps leases, renters and bills in memory and answers the app's lease, renter, bill, finance and
 * dashboard routes, which the constructor registers on the backend's server while also handing the
 * houses part its monthly money figures. Ids come from counters held here, and each lookup by id
 * searches only the caller's account, so a lease, renter or bill of another owner's house answers
 * notFound. Money moves as decimal strings that BigDecimal adds and plain() writes without
 * trailing zeros; a meter item's dosage and money are recomputed from its price and readings
 * rather than taken as sent. After settling, resettling, cancelling, recovering or paying a rent
 * bill, the handler calls refresh, so the room board's billStatus follows the count of due, open
 * bills.
 */
package stubs.server;

import static stubs.server.ReplacementServer.map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;

import stubs.server.Accounts.User;
import stubs.server.Houses.House;
import stubs.server.Houses.Room;
import stubs.server.ReplacementServer.Call;
import stubs.server.ReplacementServer.Ok;
import stubs.server.ReplacementServer.Refusal;

/**
 * Stand-in part of the replacement server: renters, leases, bills, move-outs, finance statistics
 * and the Home dashboard (api.md §3.D, §3.F, §3.I).
 * <p>
 * A check-in makes a {@link Lease} and one {@link Bill} per pay period (the deposit on the
 * first); a bill goes settlement (待结算) → collectRents (待收租) once the landlord settles it →
 * complete when the tenant pays, which happens outside the app: {@link #pay(Bill)}, which also
 * credits the wallet (Plans). A move-out stores a quit bill (unClear) that a confirmation or the
 * tenant's payment clears, ending the lease. For the other parts: {@link #leases(User)},
 * {@link #lease(Room)} (the room's running lease), {@link #bills(User)} and {@link #dueBill(Lease)}
 * (the bill whose meter readings are being taken); a lease's {@link Lease#readings} hold the last
 * reading of each meter item, which {@link #read} moves on. {@link #repairCount} gives the dashboard's unhandled repairs; the
 * repairs' part (Listings) sets it.
 */
public class Leases {

    public static final String ACTIVE = "active", QUITTING = "quitting", ENDED = "ended";
    public static final String SETTLEMENT = "settlement", COLLECT_RENTS = "collectRents", COMPLETE = "complete",
            CANCEL = "cancel", UNCLEAR = "unClear", CLEAR = "clear";
    public static final String RENT_BILL = "rent", QUIT_BILL = "quitBill";

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A renter of a lease: the tenant, or a co-resident (chum). */
    public static class Renter {
        public final int id;
        public Lease lease;
        public String renterType;
        public String name;
        public String telephone;
        String papersNumber, papersFront, papersVerso;
        int provinceId, cityId, countyId;
        String provinceName, cityName, countyName;

        Renter(int id, Lease lease) {
            this.id = id;
            this.lease = lease;
        }
    }

    /** A lease of a room: its terms, charge items, renters and the last meter readings. */
    public static class Lease {
        public final int id;
        public final Room room;
        public LocalDate start;
        public LocalDate end;
        public int paySeveral;
        public String rent;
        public String deposit;
        public int payDay;
        public String remark = "";
        public String addTime;
        public String status = ACTIVE;
        String quitDate = "", quitTime = "", quitMoney = "";
        public final JsonArray items = new JsonArray();
        public final List<Renter> renters = new ArrayList<>();
        public final Map<String, String> readings = new HashMap<>();

        Lease(int id, Room room) {
            this.id = id;
            this.room = room;
        }

        public Renter tenant() {
            for (Renter renter : renters) {
                if ("tenant".equals(renter.renterType)) {
                    return renter;
                }
            }
            return renters.isEmpty() ? null : renters.get(0);
        }
    }

    /** A bill: one pay period of a lease, or its quit bill. */
    public static class Bill {
        public final int id;
        public final Lease lease;
        public String billType = RENT_BILL;
        public String billName;
        public LocalDate start;
        public LocalDate end;
        public LocalDate rentDate;
        public LocalDate quitDate;
        public String rent = "0";
        public String deposit = "0";
        public String reduceMoney = "0";
        public String remark = "";
        public String status = SETTLEMENT;
        public final List<JsonObject> items = new ArrayList<>();
        String closingTime = "", cancelTime = "", payTime = "", payMethod = "";
        LocalDate remindedOn;

        Bill(int id, Lease lease) {
            this.id = id;
            this.lease = lease;
        }

        public boolean quit() {
            return QUIT_BILL.equals(billType);
        }

        /** The day that puts the bill into a month: its due date, a quit bill's quit date. */
        public LocalDate day() {
            return quit() ? quitDate : rentDate;
        }
    }

    /** The dashboard's count of unhandled repairs of an account. */
    public ToIntFunction<User> repairCount = user -> 0;

    private final Backend backend;
    private final List<Lease> leases = new ArrayList<>();
    private final List<Bill> bills = new ArrayList<>();
    private int nextLease = 1;
    private int nextRenter = 1;
    private int nextBill = 1;
    private int nextItem = 1;

    Leases(Backend backend) {
        this.backend = backend;
        backend.houses.monthMoney = this::monthMoney;
        ReplacementServer server = backend.server;
        server.route("/payItem/getAddLeasePayItemData", call -> {
            Room room = backend.houses.room(backend.accounts.user(call), call.integer("roomId"));
            JsonArray own = new JsonArray();
            if (room.charges() != null) {
                own = room.charges().items.deepCopy();
            }
            return map("payItemList", backend.houses.templates, "roomPayItemList", own);
        });
        server.route("/house/getRentOutRoom", this::rentOutRoom);
        server.route("/renter/getEmptyRoomList", call -> {
            List<Object> list = new ArrayList<>();
            for (House house : backend.houses.houses(backend.accounts.user(call))) {
                List<Object> rooms = new ArrayList<>();
                for (Room room : house.rooms) {
                    if (Houses.IN_IDLE.equals(room.status())) {
                        rooms.add(map("id", room.id, "houseName", house.name, "roomNumber", room.roomNumber));
                    }
                }
                list.add(map("name", house.name, "emptyRoomNums", rooms.size() + "", "emptyRoomList", rooms));
            }
            return list;
        });
        server.route("/renter/getRenterList", call -> {
            String keyword = call.text("keyword") == null ? "" : call.text("keyword");
            List<Object> list = new ArrayList<>();
            for (Lease lease : leases(backend.accounts.user(call))) {
                for (Renter renter : lease.renters) {
                    if (!ENDED.equals(lease.status) && (renter.name.contains(keyword)
                            || renter.telephone.contains(keyword) || lease.room.roomNumber.contains(keyword)
                            || lease.room.house.name.contains(keyword))) {
                        list.add(map("leaseId", lease.id, "name", renter.name, "renterType", renter.renterType,
                                "houseName", lease.room.house.name, "roomNumber", lease.room.roomNumber,
                                "telephone", renter.telephone));
                    }
                }
            }
            return list;
        });
        server.route("/renter/getRenter", call -> info(renter(backend.accounts.user(call), call.integer("renterId"))));
        server.route("/renter/addRenter", call -> {
            Lease lease = lease(backend.accounts.user(call), call.integer("leaseId"));
            if (ENDED.equals(lease.status)) {
                throw new Refusal("strongHintError", "该租约已结束");
            }
            if (lease.renters.size() >= 10) {
                throw new Refusal("strongHintError", "同住人最多9位");
            }
            Renter renter = new Renter(nextRenter++, lease);
            renter.renterType = "chum";
            fill(renter, call.body);
            lease.renters.add(renter);
            return new Ok(null, "添加成功");
        });
        server.route("/renter/editRenter", call -> {
            fill(renter(backend.accounts.user(call), call.integer("renterId")), call.body);
            return new Ok(null, "修改成功");
        });
        server.route("/renter/deleteRenter", call -> {
            Renter renter = renter(backend.accounts.user(call), call.integer("renterId"));
            if ("tenant".equals(renter.renterType)) {
                throw new Refusal("strongHintError", "承租人不能删除");
            }
            renter.lease.renters.remove(renter);
            return new Ok(null, "删除成功");
        });
        server.route("/lease/getLeaseDetail", call -> info(lease(backend.accounts.user(call), call.integer("id"))));
        server.route("/lease/getHistoryLeaseList", call -> {
            Room room = backend.houses.room(backend.accounts.user(call), call.integer("roomId"));
            List<Object> list = new ArrayList<>();
            for (Lease lease : leases) {
                if (lease.room == room) {
                    list.add(0, info(lease));
                }
            }
            return page(list, call);
        });
        server.route("/lease/getCycle", call -> {
            List<Object> list = new ArrayList<>();
            for (LocalDate[] cycle : cycles(date(call.required("startDate")), date(call.required("endDate")),
                    call.integer("payDeveral"))) {
                list.add(map("startDate", DAY.format(cycle[0]), "endDate", DAY.format(cycle[1])));
            }
            return list;
        });
        server.route("/lease/addLease", this::addLease);
        server.route("/lease/relet", call -> {
            Lease lease = lease(backend.accounts.user(call), call.integer("leaseId"));
            LocalDate end = date(call.required("reletDate"));
            if (!ACTIVE.equals(lease.status)) {
                throw new Refusal("strongHintError", "该租约正在退租或已结束，不能续租");
            }
            if (!end.isAfter(lease.end)) {
                throw new Refusal("paramError", "续租日期须晚于租约结束日期");
            }
            LocalDate from = lease.end.plusDays(1);
            lease.end = end;
            addBills(lease, from, false);
            backend.houses.rentOut(lease.room, lease.rent, end);
            refresh(lease);
            return new Ok(null, "续租成功");
        });
        server.route("/lease/getExpireLease", call -> {
            List<Object> expired = new ArrayList<>();
            List<Object> fast = new ArrayList<>();
            LocalDate today = LocalDate.now();
            for (Lease lease : leases(backend.accounts.user(call))) {
                if (ENDED.equals(lease.status) || lease.end.isAfter(today.plusMonths(1))) {
                    continue;
                }
                Renter tenant = lease.tenant();
                long days = Math.abs(ChronoUnit.DAYS.between(today, lease.end));
                (lease.end.isBefore(today) ? expired : fast).add(map("houseId", lease.room.house.id + "",
                        "houseName", lease.room.house.name, "roomNumber", lease.room.roomNumber,
                        "name", tenant == null ? "" : tenant.name, "startDate", DAY.format(lease.start),
                        "endDate", DAY.format(lease.end), "expire", days));
            }
            return map("expireRenterDtoList", expired, "fastExpireRenterDtoList", fast);
        });
        server.route("/lease/getConfirmQuit", call -> {
            Lease lease = lease(backend.accounts.user(call), call.integer("leaseId"));
            Bill draft = new Bill(0, lease);
            draft.billType = QUIT_BILL;
            draft.quitDate = LocalDate.now();
            draft.deposit = negative(lease.deposit);
            for (JsonElement item : lease.items) {
                draft.items.add(billItem(item.getAsJsonObject(), lease, 1));
            }
            return info(draft);
        });
        server.route("/lease/quitSettlement", call -> {
            Lease lease = lease(backend.accounts.user(call), call.integer("leaseId"));
            if (!ACTIVE.equals(lease.status)) {
                throw new Refusal("strongHintError", "该租约已在退租中");
            }
            if (waiting(lease) > 0) {
                throw new Refusal("strongHintError", "在退租之前还有" + waiting(lease) + "个未处理账单，请先处理完账单再进行退租");
            }
            Bill bill = new Bill(nextBill++, lease);
            bill.billType = QUIT_BILL;
            bill.billName = "退租账单";
            bill.status = UNCLEAR;
            quitTerms(bill, call);
            bills.add(bill);
            lease.status = QUITTING;
            return new Ok(info(bill), "退租结算成功");
        });
        server.route("/lease/quitAgainSettlement", call -> {
            Bill bill = bill(backend.accounts.user(call), call.integer("billId"));
            if (!bill.quit() || !UNCLEAR.equals(bill.status)) {
                throw new Refusal("strongHintError", "该退租账单已清算");
            }
            quitTerms(bill, call);
            return new Ok(null, "重新结算成功");
        });
        server.route("/lease/confirmQuit", call -> {
            Bill bill = bill(backend.accounts.user(call), call.integer("billId"));
            if (!bill.quit() || !UNCLEAR.equals(bill.status)) {
                throw new Refusal("strongHintError", "该退租账单已清算");
            }
            clearQuit(bill, call.required("payMethod"));
            return new Ok(null, "退租成功");
        });
        server.route("/bill/getBillList", call -> {
            Lease lease = lease(backend.accounts.user(call), call.integer("leaseId"));
            List<Object> list = new ArrayList<>();
            for (Bill bill : bills) {
                if (bill.lease == lease) {
                    list.add(info(bill));
                }
            }
            return page(list, call);
        });
        server.route("/bill/getBillStatisticsList", this::statisticsList);
        server.route("/bill/getBill", call -> info(bill(backend.accounts.user(call), call.integer("billId"))));
        server.route("/bill/getPayItemList", call -> {
            Bill bill = bill(backend.accounts.user(call), call.integer("billId"));
            List<Object> list = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (JsonObject item : bill.items) {
                names.add(item.get("name").getAsString());
            }
            List<JsonElement> offered = new ArrayList<>();
            bill.lease.items.forEach(offered::add);
            backend.houses.templates.forEach(offered::add);
            for (JsonElement element : offered) {
                JsonObject item = billItem(element.getAsJsonObject(), bill.lease, 1);
                if (!names.contains(item.get("name").getAsString())) {
                    names.add(item.get("name").getAsString());
                    item.remove("id");
                    list.add(item);
                }
            }
            return list;
        });
        server.route("/bill/addBillPayItem", call -> {
            Bill bill = editable(backend.accounts.user(call), call.integer("billId"));
            JsonElement items = call.element("billPayItemList");
            if (items == null || items.getAsJsonArray().size() == 0) {
                throw new Refusal("paramError", "请选择收费项目");
            }
            for (JsonElement element : items.getAsJsonArray()) {
                JsonObject item = given(element.getAsJsonObject());
                item.addProperty("id", nextItem++);
                bill.items.add(item);
            }
            return new Ok(null, "添加成功");
        });
        server.route("/bill/deleteBillPayItem", call -> {
            int id = call.integer("billPayItemId");
            for (Bill bill : bills(backend.accounts.user(call))) {
                for (JsonObject item : bill.items) {
                    if (item.get("id").getAsInt() == id) {
                        if (!SETTLEMENT.equals(bill.status) && !UNCLEAR.equals(bill.status)) {
                            throw new Refusal("strongHintError", "该账单已结算，不能删除收费项目");
                        }
                        bill.items.remove(item);
                        return new Ok(null, "删除成功");
                    }
                }
            }
            throw new Refusal("notFound", "收费项目不存在");
        });
        server.route("/bill/settlementBill", call -> {
            Bill bill = bill(backend.accounts.user(call), call.integer("billId"));
            if (!SETTLEMENT.equals(bill.status)) {
                throw new Refusal("strongHintError", "该账单不是待结算账单");
            }
            bill.rent = money(call.required("rent"));
            bill.remark = call.text("remark") == null ? "" : call.text("remark");
            JsonElement items = call.element("billPayItemList");
            if (items != null) {
                bill.items.clear();
                for (JsonElement element : items.getAsJsonArray()) {
                    JsonObject item = given(element.getAsJsonObject());
                    item.addProperty("id", element.getAsJsonObject().has("id") && element.getAsJsonObject().get("id").getAsInt() > 0
                            ? element.getAsJsonObject().get("id").getAsInt() : nextItem++);
                    bill.items.add(item);
                }
            }
            for (JsonObject item : bill.items) {
                if ("meterReading".equals(item.get("payType").getAsString()) && !text(item, "endReading").isEmpty()) {
                    read(bill, text(item, "name"), text(item, "endReading"));
                }
            }
            bill.status = COLLECT_RENTS;
            bill.closingTime = TIME.format(LocalDateTime.now());
            refresh(bill.lease);
            return new Ok(null, "结算成功");
        });
        server.route("/bill/againSettlementBill", call -> {
            Bill bill = bill(backend.accounts.user(call), call.integer("billId"));
            if (!COLLECT_RENTS.equals(bill.status)) {
                throw new Refusal("strongHintError", "该账单不是待收租账单");
            }
            bill.status = SETTLEMENT;
            bill.closingTime = "";
            bill.rent = bill.lease.rent;
            for (JsonObject item : bill.items) {
                if ("meterReading".equals(text(item, "payType")) && !text(item, "endReading").isEmpty()) {
                    read(bill, text(item, "name"), text(item, "startReading"));
                    item.addProperty("endReading", "");
                    item.addProperty("dosage", "");
                    item.addProperty("money", "0");
                }
            }
            refresh(bill.lease);
            return new Ok(null, "上次的结算数据已清除，请重新结算");
        });
        server.route("/bill/cancelBill", call -> {
            Bill bill = bill(backend.accounts.user(call), call.integer("billId"));
            if (bill.quit() && UNCLEAR.equals(bill.status)) {
                bills.remove(bill);
                bill.lease.status = ACTIVE;
                return new Ok(null, "已取消退租");
            }
            if (!SETTLEMENT.equals(bill.status) && !COLLECT_RENTS.equals(bill.status)) {
                throw new Refusal("strongHintError", "该账单不能取消");
            }
            bill.status = CANCEL;
            bill.cancelTime = TIME.format(LocalDateTime.now());
            refresh(bill.lease);
            return new Ok(null, "取消成功");
        });
        server.route("/bill/recoverBill", call -> {
            Bill bill = bill(backend.accounts.user(call), call.integer("billId"));
            if (ENDED.equals(bill.lease.status)) {
                throw new Refusal("strongHintError", "该租约已结束，账单不能恢复");
            }
            if (!CANCEL.equals(bill.status)) {
                throw new Refusal("strongHintError", "该账单未取消");
            }
            bill.status = SETTLEMENT;
            bill.cancelTime = "";
            bill.closingTime = "";
            refresh(bill.lease);
            return new Ok(null, "恢复成功");
        });
        server.route("/bill/sendValidateCode", call -> {
            Bill bill = bill(backend.accounts.user(call), call.integer("billId"));
            if (!COLLECT_RENTS.equals(bill.status)) {
                throw new Refusal("strongHintError", "只有待收租的账单可以催租");
            }
            if (LocalDate.now().equals(bill.remindedOn)) {
                throw new Refusal("strongHintError", "每个账单每天只能催租一次");
            }
            bill.remindedOn = LocalDate.now();
            Renter tenant = bill.lease.tenant();
            ReplacementServer.LOG.info("rent reminder to " + (tenant == null ? "" : tenant.telephone) + ": "
                    + bill.billName + " " + amount(bill));
            return new Ok(null, "催租成功");
        });
        server.route("/financeStatistics/getFinanceStatisticsResult", call -> {
            List<Object[]> entries = finance(call);
            Map<String, BigDecimal> byItem = new LinkedHashMap<>();
            BigDecimal income = BigDecimal.ZERO;
            BigDecimal expenditure = BigDecimal.ZERO;
            boolean wantIncome = !"expenditure".equals(call.text("financeType"));
            for (Object[] entry : entries) {
                BigDecimal money = (BigDecimal) entry[2];
                if (money.signum() > 0) {
                    income = income.add(money);
                } else {
                    expenditure = expenditure.add(money);
                }
                if (money.signum() > 0 == wantIncome) {
                    byItem.merge((String) entry[1], money, BigDecimal::add);
                }
            }
            List<Object> list = new ArrayList<>();
            byItem.forEach((item, money) -> list.add(map("item", item, "money", plain(money))));
            return map("income", plain(income), "expenditure", plain(expenditure),
                    "balance", plain(income.add(expenditure)), "financeStatisticsDtoList", list);
        });
        server.route("/financeStatistics/getFinanceStatisticsDetail", call -> {
            String item = call.required("item");
            BigDecimal total = BigDecimal.ZERO;
            boolean wantIncome = !"expenditure".equals(call.text("financeType"));
            List<Object> list = new ArrayList<>();
            for (Object[] entry : finance(call)) {
                BigDecimal money = (BigDecimal) entry[2];
                if (item.equals(entry[1]) && money.signum() > 0 == wantIncome) {
                    Bill bill = (Bill) entry[0];
                    Renter tenant = bill.lease.tenant();
                    total = total.add(money);
                    list.add(map("billDate", String.valueOf(entry[3]), "houseName", bill.lease.room.house.name,
                            "roomNumber", bill.lease.room.roomNumber, "renterName", tenant == null ? "" : tenant.name,
                            "money", plain(money)));
                }
            }
            return map("item", item, "money", plain(total), "financeStatisticsDetailDtoList", list);
        });
        server.route("/index/getLandlordIndexData", this::indexData);
    }

    // ------------------------------------------------------------------ for tests and other parts

    /**
     * The tenant pays a bill outside the app: a settled rent bill becomes complete, a quit bill is
     * cleared; the money reaches the landlord's wallet.
     */
    public void pay(Bill bill) throws Refusal {
        synchronized (backend.server) {
            User owner = bill.lease.room.house.owner;
            Renter tenant = bill.lease.tenant();
            String room = bill.lease.room.house.name + "-" + bill.lease.room.roomNumber;
            if (bill.quit() && UNCLEAR.equals(bill.status)) {
                clearQuit(bill, "wxpay");
                backend.plans.credit(owner, "offLease", amount(bill), map("billName", bill.billName,
                        "renterName", tenant == null ? "" : tenant.name, "roomInfo", room,
                        "quitDate", DAY.format(bill.quitDate), "payTime", bill.payTime));
                return;
            }
            if (!COLLECT_RENTS.equals(bill.status)) {
                throw new Refusal("strongHintError", "该账单不是待收租账单");
            }
            bill.status = COMPLETE;
            bill.payMethod = "wxpay";
            bill.payTime = TIME.format(LocalDateTime.now());
            refresh(bill.lease);
            Map<String, Object> details = map("billName", bill.billName, "renterName", tenant == null ? "" : tenant.name,
                    "roomInfo", room, "billCycle", DAY.format(bill.start) + "至" + DAY.format(bill.end), "payTime", bill.payTime);
            if (new BigDecimal(bill.deposit).signum() > 0) {
                details.put("deposit", bill.deposit);
            }
            backend.plans.credit(owner, "rentCollection", amount(bill), details);
        }
    }

    /** The account's leases, in the order they were made. */
    public List<Lease> leases(User user) {
        List<Lease> list = new ArrayList<>();
        for (Lease lease : leases) {
            if (lease.room.house.owner == user) {
                list.add(lease);
            }
        }
        return list;
    }

    /** The room's lease that has not ended, or null. */
    public Lease lease(Room room) {
        for (Lease lease : leases) {
            if (lease.room == room && !ENDED.equals(lease.status)) {
                return lease;
            }
        }
        return null;
    }

    /** The account's bills, quit bills included. */
    public List<Bill> bills(User user) {
        List<Bill> list = new ArrayList<>();
        for (Bill bill : bills) {
            if (bill.lease.room.house.owner == user) {
                list.add(bill);
            }
        }
        return list;
    }

    /** The lease's earliest rent bill still to settle (its meter readings are being taken), or null. */
    public Bill dueBill(Lease lease) {
        for (Bill bill : bills) {
            if (bill.lease == lease && !bill.quit() && SETTLEMENT.equals(bill.status)) {
                return bill;
            }
        }
        return null;
    }

    /** A meter's reading at the end of a bill: the last reading, and the start of the later bills still to settle. */
    public void read(Bill bill, String name, String reading) {
        bill.lease.readings.put(name, reading);
        for (Bill later : bills) {
            if (later.lease == bill.lease && !later.quit() && SETTLEMENT.equals(later.status) && later.start.isAfter(bill.start)) {
                for (JsonObject item : later.items) {
                    if (name.equals(text(item, "name")) && "meterReading".equals(text(item, "payType"))) {
                        item.addProperty("startReading", reading);
                    }
                }
            }
        }
    }

    /** A bill's total: rent + deposit + items; a quit bill's: items + deposit + reduction (both ≤ 0). */
    public String amount(Bill bill) {
        BigDecimal total = new BigDecimal(itemMoney(bill)).add(new BigDecimal(bill.deposit));
        total = total.add(new BigDecimal(bill.quit() ? bill.reduceMoney : bill.rent));
        return plain(total);
    }

    // ------------------------------------------------------------------ leases

    /** Periods of paySeveral months from the start; the last one ends with the lease. */
    static List<LocalDate[]> cycles(LocalDate start, LocalDate end, int months) throws Refusal {
        if (months < 1 || end.isBefore(start)) {
            throw new Refusal("paramError", "租期或交租周期有误");
        }
        List<LocalDate[]> list = new ArrayList<>();
        for (int k = 0; !start.plusMonths((long) k * months).isAfter(end); k++) {
            LocalDate next = start.plusMonths((long) (k + 1) * months);
            list.add(new LocalDate[]{start.plusMonths((long) k * months), next.isAfter(end) ? end : next.minusDays(1)});
        }
        return list;
    }

    private Object addLease(Call call) throws Refusal {
        User user = backend.accounts.user(call);
        Room room = backend.houses.room(user, call.integer("roomId"));
        if (!Houses.IN_IDLE.equals(room.status()) || lease(room) != null) {
            throw new Refusal("strongHintError", "该房间已出租");
        }
        JsonElement renters = call.element("renterList");
        if (renters == null || renters.getAsJsonArray().size() == 0) {
            throw new Refusal("paramError", "请填写租客信息");
        }
        Lease lease = new Lease(nextLease, room);
        lease.start = date(call.required("startDate"));
        lease.end = date(call.required("endDate"));
        lease.paySeveral = call.integer("paySeveral");
        lease.rent = money(call.required("rent"));
        lease.deposit = call.text("deposit") == null || call.text("deposit").isEmpty() ? "0" : money(call.text("deposit"));
        lease.payDay = call.element("payDay") == null ? 1 : call.integer("payDay");
        lease.remark = call.text("remark") == null ? "" : call.text("remark");
        lease.addTime = TIME.format(LocalDateTime.now());
        cycles(lease.start, lease.end, lease.paySeveral);
        boolean tenant = false;
        for (JsonElement element : renters.getAsJsonArray()) {
            Renter renter = new Renter(nextRenter++, lease);
            renter.renterType = "tenant".equals(text(element.getAsJsonObject(), "renterType")) && !tenant ? "tenant" : "chum";
            tenant |= "tenant".equals(renter.renterType);
            fill(renter, element.getAsJsonObject());
            lease.renters.add(renter);
        }
        if (!tenant) {
            lease.renters.get(0).renterType = "tenant";
        }
        JsonElement items = call.element("leasePayItemList");
        if (items != null) {
            for (JsonElement element : items.getAsJsonArray()) {
                JsonObject given = element.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("name", text(given, "name"));
                item.addProperty("payType", text(given, "payType").isEmpty() ? "fixed" : text(given, "payType"));
                item.addProperty("price", text(given, "price").isEmpty() ? "0" : text(given, "price"));
                item.addProperty("initialReading", text(given, "initialReading"));
                lease.items.add(item);
                if ("meterReading".equals(text(item, "payType"))) {
                    lease.readings.put(text(item, "name"), text(given, "initialReading").isEmpty() ? "0" : text(given, "initialReading"));
                }
            }
        }
        nextLease++;
        leases.add(lease);
        addBills(lease, lease.start, true);
        backend.houses.rentOut(room, lease.rent, lease.end);
        refresh(lease);
        return new Ok(map("id", lease.id, "startDate", DAY.format(lease.start), "endDate", DAY.format(lease.end),
                "rent", lease.rent, "deposit", lease.deposit), "入住登记成功");
    }

    /** The bills of the periods from a day on (a check-in's first carries the deposit). */
    private void addBills(Lease lease, LocalDate from, boolean deposit) throws Refusal {
        int number = 1;
        for (Bill bill : bills) {
            if (bill.lease == lease && !bill.quit()) {
                number++;
            }
        }
        boolean first = deposit;
        for (LocalDate[] cycle : cycles(from, lease.end, lease.paySeveral)) {
            Bill bill = new Bill(nextBill++, lease);
            bill.billName = "第" + number++ + "期账单";
            bill.start = cycle[0];
            bill.end = cycle[1];
            LocalDate due = cycle[0].withDayOfMonth(Math.min(Math.max(lease.payDay, 1), cycle[0].lengthOfMonth()));
            bill.rentDate = first ? cycle[0] : due;
            bill.rent = lease.rent;
            bill.deposit = first ? lease.deposit : "0";
            long months = ChronoUnit.MONTHS.between(cycle[0], cycle[1].plusDays(1));
            if (cycle[0].plusMonths(months).isBefore(cycle[1].plusDays(1))) {
                months++;
            }
            for (JsonElement item : lease.items) {
                bill.items.add(billItem(item.getAsJsonObject(), lease, Math.max(months, 1)));
            }
            bills.add(bill);
            first = false;
        }
    }

    /** A bill's item from a lease's item: fixed ones priced for the months, meter ones from the last reading. */
    private JsonObject billItem(JsonObject leaseItem, Lease lease, long months) {
        JsonObject item = new JsonObject();
        String name = text(leaseItem, "name");
        String payType = text(leaseItem, "payType");
        String price = text(leaseItem, "price").isEmpty() ? "0" : text(leaseItem, "price");
        item.addProperty("id", nextItem++);
        item.addProperty("name", name);
        item.addProperty("payType", payType);
        item.addProperty("price", price);
        if ("meterReading".equals(payType)) {
            String last = lease.readings.get(name);
            item.addProperty("startReading", last != null ? last : text(leaseItem, "initialReading").isEmpty()
                    ? "0" : text(leaseItem, "initialReading"));
            item.addProperty("endReading", "");
            item.addProperty("dosage", "");
            item.addProperty("money", "0");
        } else {
            item.addProperty("startReading", "");
            item.addProperty("endReading", "");
            item.addProperty("dosage", "");
            item.addProperty("money", plain(new BigDecimal(price).multiply(BigDecimal.valueOf(months))));
        }
        return item;
    }

    /** An item as the app sent it, its dosage and money recomputed. */
    private static JsonObject given(JsonObject sent) throws Refusal {
        JsonObject item = new JsonObject();
        String name = text(sent, "name");
        if (name.isEmpty()) {
            throw new Refusal("paramError", "请填写收费项目名称");
        }
        String payType = text(sent, "payType").isEmpty() ? "fixed" : text(sent, "payType");
        item.addProperty("name", name);
        item.addProperty("payType", payType);
        item.addProperty("price", text(sent, "price"));
        item.addProperty("startReading", text(sent, "startReading"));
        item.addProperty("endReading", text(sent, "endReading"));
        if ("meterReading".equals(payType)) {
            String[] counted = meter(text(sent, "price"), text(sent, "startReading"), text(sent, "endReading"));
            item.addProperty("dosage", counted[0]);
            item.addProperty("money", counted[1]);
        } else {
            item.addProperty("dosage", "");
            item.addProperty("money", text(sent, "money").isEmpty() ? "0" : money(text(sent, "money")));
        }
        return item;
    }

    /** Dosage (end - start) and money (dosage x price) of a meter item; empty until all are given and end ≥ start. */
    static String[] meter(String price, String start, String end) throws Refusal {
        if (price.isEmpty() || start.isEmpty() || end.isEmpty()) {
            return new String[]{"", "0"};
        }
        BigDecimal dosage = new BigDecimal(money(end)).subtract(new BigDecimal(money(start)));
        if (dosage.signum() < 0) {
            throw new Refusal("paramError", "本次读数不能小于上次读数");
        }
        return new String[]{plain(dosage), plain(dosage.multiply(new BigDecimal(money(price))))};
    }

    private void quitTerms(Bill bill, Call call) throws Refusal {
        bill.deposit = negative(call.text("deposit") == null || call.text("deposit").isEmpty() ? "0" : call.text("deposit"));
        bill.reduceMoney = negative(call.text("reduceMoney") == null || call.text("reduceMoney").isEmpty() ? "0" : call.text("reduceMoney"));
        bill.quitDate = call.text("quitDate") == null ? LocalDate.now() : date(call.text("quitDate"));
        bill.rentDate = bill.quitDate;
        bill.remark = call.text("remark") == null ? "" : call.text("remark");
        bill.items.clear();
        JsonElement items = call.element("billPayItemList");
        if (items != null) {
            for (JsonElement element : items.getAsJsonArray()) {
                JsonObject item = given(element.getAsJsonObject());
                item.addProperty("id", nextItem++);
                bill.items.add(item);
            }
        }
    }

    /** A quit is done: the quit bill is clear, the lease ends, its open bills are cancelled, the room idle. */
    private void clearQuit(Bill bill, String payMethod) {
        String now = TIME.format(LocalDateTime.now());
        Lease lease = bill.lease;
        bill.status = CLEAR;
        bill.payMethod = payMethod;
        bill.payTime = now;
        bill.closingTime = now;
        lease.status = ENDED;
        lease.quitDate = DAY.format(bill.quitDate);
        lease.quitTime = now;
        lease.quitMoney = amount(bill);
        for (Bill other : bills) {
            if (other.lease == lease && (SETTLEMENT.equals(other.status) || COLLECT_RENTS.equals(other.status))) {
                other.status = CANCEL;
                other.cancelTime = now;
            }
        }
        backend.houses.vacate(lease.room);
    }

    /** Bills due and open: settlement or collectRents that have begun; these block a move-out. */
    private int waiting(Lease lease) {
        int count = 0;
        for (Bill bill : bills) {
            if (bill.lease == lease && !bill.quit() && !bill.start.isAfter(LocalDate.now())
                    && (SETTLEMENT.equals(bill.status) || COLLECT_RENTS.equals(bill.status))) {
                count++;
            }
        }
        return count;
    }

    /** The room board's 已收 (collect) once no bill of the lease is due and open. */
    private void refresh(Lease lease) {
        if (!ENDED.equals(lease.status)) {
            lease.room.billStatus = waiting(lease) == 0 ? "collect" : "";
        }
    }

    private Object rentOutRoom(Call call) throws Refusal {
        Room room = backend.houses.room(backend.accounts.user(call), call.integer("roomId"));
        Lease lease = lease(room);
        if (lease == null) {
            throw new Refusal("notFound", "该房间没有租约");
        }
        String quitBill = "";
        for (Bill bill : bills) {
            if (bill.lease == lease && bill.quit() && UNCLEAR.equals(bill.status)) {
                quitBill = bill.id + "";
            }
        }
        List<Object> renters = new ArrayList<>();
        for (Renter renter : lease.renters) {
            renters.add(info(renter));
        }
        return map("leaseId", lease.id, "billId", quitBill, "startDate", DAY.format(lease.start),
                "endDate", DAY.format(lease.end), "rent", lease.rent, "deposit", lease.deposit,
                "paySeveral", lease.paySeveral + "", "waitHandleBill", waiting(lease), "renterList", renters);
    }

    // ------------------------------------------------------------------ lookups

    private Lease lease(User user, int id) throws Refusal {
        for (Lease lease : leases(user)) {
            if (lease.id == id) {
                return lease;
            }
        }
        throw new Refusal("notFound", "租约不存在");
    }

    private Renter renter(User user, int id) throws Refusal {
        for (Lease lease : leases(user)) {
            for (Renter renter : lease.renters) {
                if (renter.id == id) {
                    return renter;
                }
            }
        }
        throw new Refusal("notFound", "租客不存在");
    }

    private Bill bill(User user, int id) throws Refusal {
        for (Bill bill : bills(user)) {
            if (bill.id == id) {
                return bill;
            }
        }
        throw new Refusal("notFound", "账单不存在");
    }

    /** A bill whose items may change: one still to settle, or an open quit bill. */
    private Bill editable(User user, int id) throws Refusal {
        Bill bill = bill(user, id);
        if (!SETTLEMENT.equals(bill.status) && !UNCLEAR.equals(bill.status)) {
            throw new Refusal("strongHintError", "该账单已结算，不能添加收费项目");
        }
        return bill;
    }

    private void fill(Renter renter, JsonObject given) throws Refusal {
        String name = text(given, "name");
        String telephone = text(given, "telephone");
        if (name.isEmpty() || !telephone.matches("1\\d{10}")) {
            throw new Refusal("paramError", "请填写租客姓名和正确的手机号码");
        }
        renter.name = name;
        renter.telephone = telephone;
        renter.papersNumber = text(given, "papersNumber");
        renter.papersFront = text(given, "papersFront");
        renter.papersVerso = text(given, "papersVerso");
        renter.provinceId = number(given, "provinceId");
        renter.cityId = number(given, "cityId");
        renter.countyId = number(given, "countyId");
        renter.provinceName = area(renter.provinceId, text(given, "provinceName"));
        renter.cityName = area(renter.cityId, text(given, "cityName"));
        renter.countyName = area(renter.countyId, text(given, "countyName"));
    }

    /** An area's name from the area tree (Misc's data), or the name the app sent. */
    private String area(int id, String given) {
        List<JsonElement> open = new ArrayList<>();
        backend.misc.data.getAsJsonArray("areas").forEach(open::add);
        while (!open.isEmpty()) {
            JsonObject area = open.remove(0).getAsJsonObject();
            if (area.get("id").getAsInt() == id) {
                return area.get("shortName").getAsString();
            }
            if (area.has("children")) {
                area.getAsJsonArray("children").forEach(open::add);
            }
        }
        return given;
    }

    // ------------------------------------------------------------------ answers

    private Map<String, Object> info(Renter renter) {
        return map("id", renter.id, "renterType", renter.renterType, "name", renter.name, "telephone", renter.telephone,
                "papersNumber", renter.papersNumber, "papersFront", renter.papersFront, "papersVerso", renter.papersVerso,
                "provinceId", renter.provinceId, "provinceName", renter.provinceName, "cityId", renter.cityId,
                "cityName", renter.cityName, "countyId", renter.countyId, "countyName", renter.countyName);
    }

    private Map<String, Object> info(Lease lease) {
        List<Object> renters = new ArrayList<>();
        for (Renter renter : lease.renters) {
            renters.add(info(renter));
        }
        return map("id", lease.id, "startDate", DAY.format(lease.start), "endDate", DAY.format(lease.end),
                "rent", lease.rent, "deposit", lease.deposit, "paySeveral", lease.paySeveral + "",
                "payDay", lease.payDay + "", "addTime", lease.addTime, "remark", lease.remark,
                "quitDate", lease.quitDate, "quitTime", lease.quitTime, "quitMoney", lease.quitMoney,
                "leasePayItemList", lease.items, "renterList", renters);
    }

    private Map<String, Object> info(Bill bill) {
        Renter tenant = bill.lease.tenant();
        Room room = bill.lease.room;
        return map("id", bill.id, "billName", bill.billName, "billType", bill.billType, "billStatus", bill.status,
                "houseName", room.house.name, "roomNumber", room.roomNumber,
                "renterName", tenant == null ? "" : tenant.name, "renterTelephone", tenant == null ? "" : tenant.telephone,
                "startDate", bill.start == null ? "" : DAY.format(bill.start), "endDate", bill.end == null ? "" : DAY.format(bill.end),
                "rentDate", bill.rentDate == null ? "" : DAY.format(bill.rentDate),
                "quitDate", bill.quitDate == null ? "" : DAY.format(bill.quitDate),
                "rent", bill.rent, "deposit", bill.deposit, "reduceMoney", bill.reduceMoney,
                "payItemMoney", itemMoney(bill), "amountMoney", amount(bill), "remark", bill.remark,
                "payMethod", bill.payMethod, "payTime", bill.payTime, "closingTime", bill.closingTime,
                "cancelTime", bill.cancelTime, "showMeterReadingFlag", true, "billPayItemList", bill.items);
    }

    private String itemMoney(Bill bill) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject item : bill.items) {
            String money = text(item, "money");
            total = total.add(money.isEmpty() ? BigDecimal.ZERO : new BigDecimal(money));
        }
        return plain(total);
    }

    private Object statisticsList(Call call) throws Refusal {
        User user = backend.accounts.user(call);
        String houseId = call.text("houseId") == null ? "" : call.text("houseId");
        String month = call.text("statMonth") == null ? "" : call.text("statMonth");
        String status = call.text("billStatus") == null ? "" : call.text("billStatus");
        String keyword = call.text("searchParameters") == null ? "" : call.text("searchParameters");
        List<Bill> found = new ArrayList<>();
        for (Bill bill : bills(user)) {
            Room room = bill.lease.room;
            Renter tenant = bill.lease.tenant();
            if ((houseId.isEmpty() || houseId.equals(room.house.id + ""))
                    && (month.isEmpty() || DAY.format(bill.day()).startsWith(month))
                    && (status.isEmpty() || status.equals(bill.status))
                    && (keyword.isEmpty() || room.house.name.contains(keyword) || room.roomNumber.contains(keyword)
                    || tenant != null && (tenant.name.contains(keyword) || tenant.telephone.contains(keyword)))) {
                found.add(bill);
            }
        }
        found.sort(Comparator.comparing(Bill::day));
        List<Object> list = new ArrayList<>();
        for (Bill bill : found) {
            list.add(info(bill));
        }
        return page(list, call);
    }

    /**
     * The money of the period asked: entries {bill, item, signed money, day} from paid rent bills
     * (by pay day) and cleared quit bills: rent, deposit and items come in; a refunded deposit, a
     * reduction and negative items go out.
     */
    private List<Object[]> finance(Call call) throws Refusal {
        User user = backend.accounts.user(call);
        String houseId = call.text("houseId") == null ? "" : call.text("houseId");
        String type = call.text("cycleType") == null ? "month" : call.text("cycleType");
        String start = call.required("startDate");
        YearMonth from;
        YearMonth to;
        try {
            if ("year".equals(type)) {
                from = YearMonth.of(Integer.parseInt(start.substring(0, 4)), 1);
                to = from.plusMonths(11);
            } else {
                from = YearMonth.parse(start);
                to = "quarter".equals(type) && call.text("endDate") != null && !call.text("endDate").isEmpty()
                        ? YearMonth.parse(call.text("endDate")) : from;
            }
        } catch (RuntimeException e) {
            throw new Refusal("paramError", "统计周期有误");
        }
        List<Object[]> entries = new ArrayList<>();
        for (Bill bill : bills(user)) {
            boolean paid = bill.quit() ? CLEAR.equals(bill.status) : COMPLETE.equals(bill.status);
            if (!paid || !houseId.isEmpty() && !houseId.equals(bill.lease.room.house.id + "")) {
                continue;
            }
            LocalDate day = LocalDate.parse(bill.payTime.substring(0, 10));
            YearMonth month = YearMonth.from(day);
            if (month.isBefore(from) || month.isAfter(to)) {
                continue;
            }
            if (!bill.quit()) {
                entries.add(new Object[]{bill, "租金", new BigDecimal(bill.rent), day});
            }
            entries.add(new Object[]{bill, bill.quit() ? "退押金" : "押金", new BigDecimal(bill.deposit), day});
            entries.add(new Object[]{bill, "减免", new BigDecimal(bill.reduceMoney), day});
            for (JsonObject item : bill.items) {
                String money = text(item, "money");
                entries.add(new Object[]{bill, text(item, "name"), money.isEmpty() ? BigDecimal.ZERO : new BigDecimal(money), day});
            }
        }
        entries.removeIf(entry -> ((BigDecimal) entry[2]).signum() == 0);
        return entries;
    }

    /** This month's rent bills of a house: receivable (not cancelled), received (complete), uncollected. */
    private String[] monthMoney(House house) {
        BigDecimal receivable = BigDecimal.ZERO;
        BigDecimal received = BigDecimal.ZERO;
        for (Bill bill : bills) {
            if (bill.lease.room.house == house && thisMonth(bill) && !bill.quit() && !CANCEL.equals(bill.status)) {
                receivable = receivable.add(new BigDecimal(amount(bill)));
                if (COMPLETE.equals(bill.status)) {
                    received = received.add(new BigDecimal(amount(bill)));
                }
            }
        }
        return new String[]{plain(receivable), plain(received), plain(receivable.subtract(received))};
    }

    private static boolean thisMonth(Bill bill) {
        return YearMonth.from(bill.day()).equals(YearMonth.now());
    }

    /** The dashboard: this month's bills to settle and to collect, leases ending, rooms and money. */
    private Object indexData(Call call) throws Refusal {
        Map<String, Object> data = map("slideshowList", new ArrayList<>(), "collectRentsNum", 0, "settlementNum", 0,
                "leaseNum", 0, "repairNum", 0, "renterNum", 0, "houseNum", 0, "roomNum", 0, "inIdleRoomNum", 0,
                "inIdleRoomRate", "0", "receivable", "0", "received", "0", "uncollected", "0");
        if (call.text("token") == null || call.text("token").isEmpty()) {
            return data;
        }
        User user = backend.accounts.user(call);
        int collect = 0;
        int settle = 0;
        for (Bill bill : bills(user)) {
            if (thisMonth(bill)) {
                collect += COLLECT_RENTS.equals(bill.status) ? 1 : 0;
                settle += SETTLEMENT.equals(bill.status) ? 1 : 0;
            }
        }
        int ending = 0;
        int renters = 0;
        for (Lease lease : leases(user)) {
            if (!ENDED.equals(lease.status)) {
                ending += lease.end.isAfter(LocalDate.now().plusMonths(1)) ? 0 : 1;
                renters += lease.renters.size();
            }
        }
        int rooms = 0;
        int idle = 0;
        BigDecimal[] money = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
        List<House> houses = backend.houses.houses(user);
        for (House house : houses) {
            rooms += house.rooms.size();
            idle += house.count(Houses.IN_IDLE);
            String[] month = monthMoney(house);
            for (int i = 0; i < 3; i++) {
                money[i] = money[i].add(new BigDecimal(month[i]));
            }
        }
        data.putAll(map("collectRentsNum", collect, "settlementNum", settle, "leaseNum", ending,
                "repairNum", repairCount.applyAsInt(user), "renterNum", renters, "houseNum", houses.size(),
                "roomNum", rooms, "inIdleRoomNum", idle,
                "inIdleRoomRate", rooms == 0 ? "0" : plain(BigDecimal.valueOf(idle * 100L)
                        .divide(BigDecimal.valueOf(rooms), 1, java.math.RoundingMode.HALF_UP)),
                "receivable", plain(money[0]), "received", plain(money[1]), "uncollected", plain(money[2])));
        return data;
    }

    // ------------------------------------------------------------------ values

    private static List<Object> page(List<Object> list, Call call) throws Refusal {
        int from = (Math.max(call.element("pageIndex") == null ? 1 : call.integer("pageIndex"), 1) - 1) * Houses.PAGE_SIZE;
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + Houses.PAGE_SIZE, list.size())));
    }

    private static LocalDate date(String text) throws Refusal {
        try {
            return LocalDate.parse(text, DAY);
        } catch (RuntimeException e) {
            throw new Refusal("paramError", "日期格式有误");
        }
    }

    private static String money(String text) throws Refusal {
        try {
            return plain(new BigDecimal(text.trim()));
        } catch (RuntimeException e) {
            throw new Refusal("paramError", "金额格式有误");
        }
    }

    /** A quit bill's deposit or reduction: stored ≤ 0 whatever sign it came with. */
    private static String negative(String text) throws Refusal {
        return plain(new BigDecimal(money(text)).abs().negate());
    }

    private static String plain(BigDecimal value) {
        return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    private static int number(JsonObject object, String name) {
        String value = text(object, name);
        try {
            return value.isEmpty() ? 0 : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
