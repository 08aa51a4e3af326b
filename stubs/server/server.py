#!/usr/bin/env python3
# The app's stand-in backend: a small replacement for its REST API (the real one can't be had here),
# run on 127.0.0.1 by the start command and the tests. Python 3 standard library only; state lives
# in memory, seeded from seed.json (plus any --seed files merged over it). See the README's section
# "The replacement backend (`stubs/server`)".
import argparse
import hashlib
import hmac
import json
import math
import os
import re
import secrets
import struct
import sys
import threading
import zlib
from datetime import date, datetime, timedelta, timezone
from http.cookies import SimpleCookie
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, quote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
LOCK = threading.RLock()
SECRET = secrets.token_bytes(16)


class ApiError(Exception):
    def __init__(self, status, message, **extra):
        super().__init__(message)
        self.status, self.body = status, dict(error=message, **extra)


class Html:
    def __init__(self, text, status=200, headers=None, ctype="text/html; charset=utf-8"):
        self.text, self.status, self.headers, self.ctype = text, status, headers or {}, ctype


# ---------------------------------------------------------------- seed and state

def merge(base, over):
    """Dicts merge key by key; lists of objects merge by their id/slug/code; anything else is replaced."""
    if isinstance(base, dict) and isinstance(over, dict):
        out = dict(base)
        for k, v in over.items():
            out[k] = merge(base[k], v) if k in base else v
        return out
    if isinstance(base, list) and isinstance(over, list) and all(isinstance(x, dict) for x in base + over):
        key = next((k for k in ("id", "slug", "code") if all(k in x for x in base + over)), None)
        if key:
            out, idx = list(base), {x[key]: i for i, x in enumerate(base)}
            for x in over:
                if x[key] in idx:
                    out[idx[x[key]]] = merge(out[idx[x[key]]], x)
                else:
                    out.append(x)
            return out
    return over


def pw_hash(password, salt=None):
    salt = salt or secrets.token_hex(8)
    return salt + "$" + hashlib.sha256((salt + password).encode()).hexdigest()


def pw_ok(stored, password):
    return hmac.compare_digest(stored, pw_hash(password, stored.split("$", 1)[0]))


class State:
    def __init__(self, seed):
        self.seed, self.cfg = seed, seed["config"]
        self.cities = {c["id"]: c for c in seed["cities"]}
        self.courses = {c["id"]: c for c in seed["courses"]}
        self.providers = {p["code"]: p for p in seed["providers"]}
        self.rates = {r["key"]: r for r in seed["rates"]}
        self.promos = {p["code"].upper(): p for p in seed["promo_codes"]}
        self.gift_cards = {g["code"].upper(): dict(g) for g in seed["gift_cards"]}
        self.pages = {p["slug"]: p for p in seed["pages"]}
        self.tags = {t["id"]: t for t in seed["review_tags"]}
        self.ids = {}
        self.users, self.tokens, self.devices, self.otts, self.web_sessions = {}, {}, {}, {}, {}
        self.cards, self.contacts, self.alerts, self.bookings = {}, {}, {}, {}
        self.favorites = {}  # user id -> {"courses": set, "cities": set}
        self.reservations, self.card_tokens, self.media, self.links = {}, {}, {}, {}
        self.rounds, self.holes = {}, {}
        self.suggestions, self.outbox, self.contest_entries, self.reset_tokens = [], [], [], {}
        self.reviews = {}
        now = datetime.now()
        for r in seed["reviews"]:
            self.reviews[r["id"]] = dict(course_id=r["course_id"], user_id=r.get("user_id"), name=r.get("name"),
                                         rating=float(r["rating"]), title=r["title"], comments=r.get("comments"),
                                         created=now - timedelta(days=r.get("days_ago", 0)), tags=r.get("tags", []),
                                         verified=r.get("verified", False), provider=r.get("provider"), photos=[],
                                         videos=[], helpful={("seed", i): True for i in range(r.get("helpful", 0))},
                                         reports=set())
        for s in seed["users"]:
            self.add_user(s)
        for token, uid in seed.get("sessions", {}).items():
            self.tokens[token] = int(uid)
        self.ids = {k: max([0] + list(v)) for k, v in (("user", self.users), ("card", self.cards),
                    ("contact", self.contacts), ("alert", self.alerts), ("booking", self.bookings),
                    ("review", self.reviews), ("reservation", {}), ("round", {}), ("hole", {}),
                    ("round_user", {}))}
        for s in seed["users"]:
            for b in s.get("bookings") or []:
                self.seed_booking(s["id"], b)

    def next_id(self, kind):
        self.ids[kind] = self.ids.get(kind, 0) + 1
        return self.ids[kind]

    def add_user(self, s):
        uid = s["id"]
        ag = s.get("agreements") or {}
        self.users[uid] = dict(
            id=uid, email=s["email"].lower(), password=pw_hash(s["password"]), first_name=s.get("first_name"),
            last_name=s.get("last_name"), zip=s.get("address_zipcode"), handicap=s.get("handicap"),
            avatar_url=s.get("avatar_url"), skill_level=s.get("skill_level"), frequency=s.get("frequency"),
            focus=s.get("focus"), points=int(s.get("rewards_points", 0)), sign_in_count=int(s.get("sign_in_count", 0)),
            referral_code=s.get("referral_code") or "U%d" % uid, membership=s.get("membership"),
            agreements={k: dict(suspended=not ag.get(k, False), date=None) for k in ("promotional", "weekly", "contests")},
            google_pay_is_preferred=bool(s.get("google_pay_is_preferred", False)),
            video_time_limit=s.get("video_time_limit", self.cfg["video_time_limit"]))
        self.favorites[uid] = dict(courses=set(s.get("favorite_course_ids") or []), cities=set(s.get("favorite_city_ids") or []))
        for c in s.get("credit_cards") or []:
            self.cards[c["id"]] = dict(c, user_id=uid, last_four=str(c["last_four"]), is_default=False)
        mine = [c for c in self.cards.values() if c["user_id"] == uid]
        if mine:
            next((c for c in mine if c.get("default")), mine[0])["is_default"] = True
        for c in s.get("contacts") or []:
            self.contacts[c["id"]] = dict(c, user_id=uid)
        for a in s.get("alerts") or []:
            self.alerts[a["id"]] = dict(a, user_id=uid)

    def seed_booking(self, uid, b):
        day = date.today() + timedelta(days=b["days_from_today"])
        h, m = map(int, b["time"].split(":"))
        tt = make_tee_time(self, self.courses[b["course_id"]], day, h * 60 + m, self.rates[b["rate"]], self.providers[b["provider"]])
        res = dict(id=self.next_id("reservation"), token=secrets.token_hex(12), tee_time_id=tt["id"], qty=b["players"],
                   user_id=uid, promo=None, points=0, gift=None, gift_amount=None, done=True)
        card = self.cards.get(b.get("card_id"))
        self.create_booking(res, offer(self, res, tt), card, None, b.get("id"))

    def create_booking(self, res, off, card, gateway, bid=None):
        bid = bid or self.next_id("booking")
        self.ids["booking"] = max(self.ids.get("booking", 0), bid)
        tt = off["_tt"]
        earned = int(off["green_fees_with_reductions"]["amount"] * self.cfg["points_earned_per_dollar"])
        self.bookings[bid] = dict(id=bid, order_id="IX-%06d" % bid, user_id=res["user_id"], tee_time_id=tt["id"],
                                  tee_time=tt, qty=res["qty"], status="Confirmed", offer=off,
                                  payment=card["card_type"] if card else "google_pay", last_four=card["last_four"] if card else None,
                                  gateway=gateway, points_used=res["points"], points_earned=earned,
                                  gift=res["gift"], gift_used=off["_gift"])
        return self.bookings[bid]


# ---------------------------------------------------------------- small helpers

def fmt_local(dt):  # ApiLocalDateTime: wall-clock time with a literal Z, as the app parses it
    return dt.strftime("%Y-%m-%dT%H:%M:%S.000Z")


def fmt_utc(dt):  # java.util.Date fields (Gson's ISO-8601 fallback; the GPS screens parse the milliseconds too)
    dt = dt.astimezone(timezone.utc)
    return dt.strftime("%Y-%m-%dT%H:%M:%S.") + "%03dZ" % (dt.microsecond // 1000)


def parse_day(s):
    if not s:
        return None
    m = re.match(r"(\d{4})-(\d{2})-(\d{2})", s)
    if not m:
        raise ApiError(422, "Invalid date: %s" % s)
    return date(int(m.group(1)), int(m.group(2)), int(m.group(3)))


def parse_time(s):
    """Minutes after midnight from "02:05PM", "14:05" or an ISO date-time; "14:05PM" is refused."""
    if not s:
        return None
    m = re.search(r"(?:T|^)(\d{1,2}):(\d{2})(?::\d{2})?\s*([AaPp][Mm])?", s)
    if not m or (m.group(3) and not 1 <= int(m.group(1)) <= 12):
        raise ApiError(422, "Invalid time slot: %s" % s)
    h, mi, ap = int(m.group(1)), int(m.group(2)), (m.group(3) or "").upper()
    if ap == "PM" and h < 12:
        h += 12
    if ap == "AM" and h == 12:
        h = 0
    return h * 60 + mi


def hhmm(s):
    h, m = map(int, s.split(":"))
    return h * 60 + m


def miles(lat1, lon1, lat2, lon2):
    p1, p2 = math.radians(lat1), math.radians(lat2)
    a = math.sin((p2 - p1) / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(math.radians(lon2 - lon1) / 2) ** 2
    return 3958.8 * 2 * math.asin(math.sqrt(a))


def h(*parts):  # deterministic 0..99 from a key
    return int(hashlib.md5("|".join(map(str, parts)).encode()).hexdigest()[:8], 16) % 100


def money(st, amount):
    return dict(amount=round(float(amount), 2), currency=st.cfg["currency"], symbol=st.cfg["symbol"], show_symbol=True)


def esc(s):
    return (str(s or "")).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace('"', "&quot;")


def page(title, body, script=""):
    return Html("<!doctype html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width,"
                "initial-scale=1'><title>%s</title><style>body{font-family:sans-serif;margin:16px}label{display:block;"
                "margin:8px 0}input{width:100%%;padding:8px;box-sizing:border-box}button{margin-top:12px;padding:10px;"
                "width:100%%}.err{color:#b00}</style></head><body>%s<script>%s</script></body></html>"
                % (esc(title), body, script))


def png(name, w=48, hgt=48):
    d = hashlib.md5(name.encode()).digest()
    row = b"\x00" + bytes(d[:3]) * w
    chunk = lambda t, data: struct.pack(">I", len(data)) + t + data + struct.pack(">I", zlib.crc32(t + data) & 0xffffffff)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, hgt, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(row * hgt)) + chunk(b"IEND", b""))


# ---------------------------------------------------------------- tee time inventory

def make_tee_time(st, course, day, minute, rate, prov):
    price = rate["price"] * course.get("rate_factor", 1.0) * prov["price_factor"]
    if day.weekday() >= 5:
        price *= st.cfg["weekend_factor"]
    regular = rate.get("regular", rate["price"]) * course.get("rate_factor", 1.0) * (st.cfg["weekend_factor"] if day.weekday() >= 5 else 1)
    at = datetime(day.year, day.month, day.day, minute // 60, minute % 60)
    return dict(id="%d-%s-%04d-%s-%s" % (course["id"], day.strftime("%Y%m%d"), minute // 60 * 100 + minute % 60, rate["key"], prov["code"]),
                course=course, at=at, rate=rate, prov=prov, price=round(price, 2), regular=round(max(regular, price), 2),
                prepaid=bool(rate.get("prepaid")) and prov.get("prepayment_rule_id") is not None)


def day_tee_times(st, course, day):
    sheet, out = st.seed["tee_sheet"], []
    if (day - date.today()).days > st.cfg["days_ahead"]:  # inventory opens days_ahead days out
        return out
    for minute in range(hhmm(sheet["first"]), hhmm(sheet["last"]) + 1, sheet["interval_minutes"]):
        for rate in st.rates.values():
            if course.get("holes") == 9 and rate["holes"] == 18 or (rate.get("from") and minute < hhmm(rate["from"])) \
                    or (rate.get("to") and minute > hhmm(rate["to"])):
                continue
            for code in course["providers"]:
                if h(course["id"], day, minute, rate["key"], code) >= sheet["skip_percent"]:
                    out.append(make_tee_time(st, course, day, minute, rate, st.providers[code]))
    return out


def remaining(st, tt):
    booked = sum(b["qty"] for b in st.bookings.values() if b["tee_time_id"] == tt["id"] and b["status"] == "Confirmed")
    return st.cfg["max_players"] - booked


def players_of(st, tt):
    left = remaining(st, tt)
    return [p for p in tt["rate"].get("players", range(1, st.cfg["max_players"] + 1)) if p <= left]


def tee_time_by_id(st, tid):
    m = re.fullmatch(r"(\d+)-(\d{8})-(\d{4})-(\w+)-(\w+)", tid or "")
    if not m or int(m.group(1)) not in st.courses:
        raise ApiError(404, "This tee time is no longer available.")
    course, day = st.courses[int(m.group(1))], datetime.strptime(m.group(2), "%Y%m%d").date()
    tt = next((t for t in day_tee_times(st, course, day) if t["id"] == tid), None)
    if tt is None or tt["at"] <= datetime.now() or not players_of(st, tt):
        raise ApiError(404, "This tee time is no longer available.")
    return tt


def filters(req):
    return dict(qty=req.q("qty", int), holes=req.q("num_holes", int), riding=req.q("is_riding", bool),
                prepaid=req.q("is_prepaid_only", bool), min_price=req.q("min_price", float), max_price=req.q("max_price", float),
                min_hour=req.q("min_hour", int), max_hour=req.q("max_hour", int), majors=req.qlist("major_rate_types[]"))


def matches(st, tt, f):
    r, minute = tt["rate"], tt["at"].hour * 60 + tt["at"].minute
    return not ((f.get("qty") and f["qty"] not in players_of(st, tt)) or (f.get("holes") and r["holes"] != f["holes"])
                or (f.get("riding") is not None and r["riding"] != f["riding"]) or (f.get("prepaid") and not tt["prepaid"])
                or (f.get("min_price") is not None and tt["price"] < f["min_price"])
                or (f.get("max_price") is not None and tt["price"] > f["max_price"])
                or (f.get("min_hour") is not None and minute < f["min_hour"] * 60)
                or (f.get("max_hour") is not None and minute > f["max_hour"] * 60)
                or (f.get("majors") and r["major"] not in f["majors"]))


def available(st, course, day, f=None):
    now = datetime.now()
    return [t for t in day_tee_times(st, course, day) if t["at"] > now and players_of(st, t) and matches(st, t, f or {})]


def amenities(tt):
    return [dict(key="is_%d_holes" % tt["rate"]["holes"]), dict(key="is_riding" if tt["rate"]["riding"] else "is_walking")]


# ---------------------------------------------------------------- JSON shapes

def is_member(u):
    m = u and u.get("membership")
    return bool(m) and parse_day(m["start_date"]) <= date.today() <= parse_day(m["end_date"])


def user_json(st, req, u):
    m = u["membership"] if is_member(u) else None
    hc = u["handicap"]
    return dict(
        id=u["id"], email=u["email"], first_name=u["first_name"], last_name=u["last_name"],
        handicap=None if hc is None else dict(label=("+%.1f" % -hc) if hc < 0 else "%.1f" % hc, value=hc),
        avatar_url=u["avatar_url"], has_avatar=bool(u["avatar_url"]), address_zipcode=u["zip"],
        skill_level=u["skill_level"], frequency=u["frequency"], focus=u["focus"],
        rewards_points=dict(redeemable=u["points"], min_points_allowed=st.cfg["min_points_allowed"]),
        membership=m and dict(start_date=fmt_utc(datetime.combine(parse_day(m["start_date"]), datetime.min.time())),
                              end_date=fmt_utc(datetime.combine(parse_day(m["end_date"]), datetime.min.time())),
                              details_url=req.base + "/web/membership"),
        consumer_privacy_agreements={k + "_opt_out": dict(suspended=v["suspended"], date=v["date"]) for k, v in
                                     (("promotional", u["agreements"]["promotional"]), ("weekly", u["agreements"]["weekly"]),
                                      ("contests_and_sweepstakes", u["agreements"]["contests"]))},
        sign_in_count=u["sign_in_count"], is_us_zipcode=bool(re.fullmatch(r"\d{5}(-\d{4})?", u["zip"] or "")),
        video_time_limit=u["video_time_limit"])


def img(req, name):
    return "%s/static/img/%s.png" % (req.base, name)


def provider_json(req, p):
    return dict(code=p["code"], name=p["name"], affiliate_url="%s/web/providers/%s" % (req.base, p["code"]),
                mobile_logo=img(req, "provider-" + p["code"]), link_off_logo=img(req, "provider-link-" + p["code"]))


def visible_reviews(st, course_id, u=None):
    return [(i, r) for i, r in st.reviews.items() if r["course_id"] == course_id and not (u and u["id"] in r["reports"])]


def course_json(st, req, c, u=None, day=None, f=None, origin=None):
    revs = [r for _, r in visible_reviews(st, c["id"])]
    g, tees = golf(st, c), st.seed["golf"]["tees"]
    tts = available(st, c, day or date.today(), f)
    fav = st.favorites.get(u["id"], {}) if u else {}
    rating = None
    if revs:
        v = sum(r["rating"] for r in revs) / len(revs)
        label = next(l for t, l in ((4.5, "Excellent"), (4, "Very Good"), (3, "Good"), (2, "Fair"), (0, "Poor")) if v >= t)
        rating = dict(value=round(v, 2), value_rounded=round(v * 2) / 2, count=len(revs), label=label,
                      text="Golfer" if len(revs) == 1 else "Golfers", icon=img(req, "rating-" + label.lower().replace(" ", "-")))
    tag_counts = {}
    for r in revs:
        for t in r["tags"]:
            tag_counts[t] = tag_counts.get(t, 0) + 1
    alert = next((a["id"] for a in st.alerts.values() if u and a["user_id"] == u["id"] and a["course_id"] == c["id"]), None)
    return dict(
        id=c["id"], slug=c["slug"], name=c["name"], description=c.get("description"), phone=c.get("phone"),
        latitude=c["latitude"], longitude=c["longitude"], rating=rating,
        rating_tags=[dict(id=t, text=st.tags[t]["text"], icon=img(req, "tag-" + t)) for t in sorted(tag_counts, key=lambda t: -tag_counts[t]) if t in st.tags],
        min_rate=min((t["price"] for t in tts), default=None),
        distance=round(miles(origin[0], origin[1], c["latitude"], c["longitude"]), 1) if origin else None,
        is_favorite=c["id"] in fav.get("courses", ()), alert_id=alert, symbol=st.cfg["symbol"], currency=st.cfg["currency"],
        show_symbol=True, is_reviewed_by_user=bool(u) and any(r["user_id"] == u["id"] for r in revs),
        stats=dict(has_hot_deals=any(t["rate"].get("hot_deal") for t in tts),
                   min_tee_off_at=fmt_local(min(t["at"] for t in tts)) if tts else None,
                   max_tee_off_at=fmt_local(max(t["at"] for t in tts)) if tts else None),
        formatted_address=c.get("address"), address_zipcode=c.get("zip"), url="%s/web/courses/%s" % (req.base, c["slug"]),
        photo_large_url=img(req, "course-%d-0" % c["id"]),
        photos=[dict(photo_large_url=img(req, "course-%d-%d" % (c["id"], i))) for i in range(c.get("photos", 1))],
        num_holes=len(g["holes"]), par_score=sum(x["par"] for x in g["holes"]), slope=tees[0]["slope"],
        score_rating=tees[0]["rating"], yardage=float(sum(x["len"] for x in g["holes"])),
        pga_exclusive_image_url=img(req, "pga") if c.get("pga") else None,
        has_foreplay_reviews_image_url=img(req, "foreplay") if c.get("foreplay") else None)


def city_json(st, c, u=None):
    fav = st.favorites.get(u["id"], {}) if u else {}
    return dict(id=c["id"], slug=c["slug"], name=c["name"], full_name="%s, %s" % (c["name"], c["state"]),
                latitude=c["latitude"], longitude=c["longitude"], is_favorite=c["id"] in fav.get("cities", ()),
                symbol=st.cfg["symbol"], currency=st.cfg["currency"], show_symbol=True, alert_id=None)


def tee_time_json(st, req, tt):
    p, r, refundable = tt["prov"], tt["rate"], bool(tt["rate"].get("refundable"))
    until = tt["at"] - timedelta(hours=st.cfg["cancel_hours_before"])
    promo = st.promos.get((p.get("bonus_promo_code") or "").upper())
    return dict(
        id=tt["id"], course_id=tt["course"]["id"], major_rate_type=r["major"], minor_rate_type=r["minor"],
        rate_type_label=r["label"], rewards_message="Earn %d points per player" % int(tt["price"] * st.cfg["points_earned_per_dollar"]),
        players=players_of(st, tt), tee_off_at_local=fmt_local(tt["at"]), regular_rate=tt["regular"],
        provider=provider_json(req, p), instant_booking=p["has_reservation_api"], allow_booking_redirect=not p["has_reservation_api"],
        is_prepaid=tt["prepaid"], prepayment_rule_id=p.get("prepayment_rule_id") if tt["prepaid"] else None,
        is_refundable=refundable, refundable_until=fmt_local(until) if refundable else None,
        promo_code_applicable=bool(p.get("promo_code_applicable")), gift_card_applicable=bool(p.get("gift_card_applicable")),
        cancellation_policy=("Free cancellation until %d hours before tee-off." % st.cfg["cancel_hours_before"]) if refundable
        else "This rate is not refundable.",
        reservation_policy="Booked with %s. Please arrive 20 minutes before tee-off." % p["name"],
        bonus_promo_code=promo and dict(promo_code=promo["code"], promo_savings=promo_savings(promo, tt["price"])))


def promo_savings(promo, amount):
    return round(min(amount, promo.get("amount_off") or amount * promo.get("percent_off", 0) / 100.0), 2)


def benefits(st, u):
    return st.cfg["membership_benefits"] if is_member(u) else None


def offer(st, res, tt, req=None):
    """Totals of a prepared reservation, computed from the tee time's rate, players, promo, points and gift card."""
    u, cfg, qty, p = st.users[res["user_id"]], st.cfg, res["qty"], tt["prov"]
    ben = benefits(st, u) or {}
    greens = tt["price"] * qty
    promo = st.promos.get((res["promo"] or "").upper())
    reduced = greens - (promo_savings(promo, greens) if promo else 0)
    prov_fees = p.get("fee_per_player", 0) * qty
    booking_fee = 0 if ben.get("provider_booking_fees") else p.get("booking_fee", 0)
    sg = 0 if ben.get("sg_fees") else cfg["service_fee_per_player"] * qty
    tax = round(reduced * cfg["tax_rate"], 2)
    total = round(reduced + prov_fees + booking_fee + sg + tax, 2)
    online = total if tt["prepaid"] else round(booking_fee + sg, 2)
    max_points = int(min(u["points"], math.floor(online * cfg["points_per_dollar"])))
    loyalty = res["points"] / cfg["points_per_dollar"]
    gift = st.gift_cards.get((res["gift"] or "").upper())
    gift_max = round(min(gift["balance"], online - loyalty), 2) if gift else 0
    gift_amt = gift_max if res["gift_amount"] is None else min(res["gift_amount"], gift_max)
    due_online = round(online - loyalty - gift_amt, 2)
    out = dict(
        tee_time_reservation_id=res["id"], token=res["token"], course_name=tt["course"]["name"], qty=qty,
        amenities=amenities(tt), provider_fees=money(st, prov_fees), provider_booking_fees=money(st, booking_fee),
        greens_fees=money(st, greens), green_fees_with_reductions=money(st, reduced), sg_fees=money(st, sg),
        taxes=money(st, tax), total_due=money(st, total - loyalty - gift_amt), due_at_course=money(st, total - online),
        due_online=money(st, due_online), max_rewards_points_redemption=max_points,
        redeem_loyalty_amount=money(st, loyalty), redeem_loyalty_points=res["points"], promo_code=promo and promo["code"],
        gift_card=gift and dict(code=gift["code"], max_amount=money(st, gift_max), amount=money(st, gift_amt)),
        membership_benefits=benefits(st, u), _tt=tt, _gift=gift_amt, _max_points=max_points)
    if req:
        out["tee_time"] = tee_time_json(st, req, tt)
    return out


def public(d):
    return {k: v for k, v in d.items() if not k.startswith("_")}


def booking_status(b):
    return "Completed" if b["status"] == "Confirmed" and b["tee_time"]["at"] < datetime.now() else b["status"]


def booking_json(st, req, b, u):
    tt, off = b["tee_time"], b["offer"]
    return dict(id=b["id"], order_id=b["order_id"], booking_status=booking_status(b),
                course=course_json(st, req, tt["course"], u), major_rate_type=tt["rate"]["major"],
                minor_rate_type=tt["rate"]["minor"], rate_type_label=tt["rate"]["label"], total_due=off["total_due"],
                prepaid=off["due_online"], due_at_course=off["due_at_course"], payment_method=b["payment"],
                tee_off_at_local=fmt_local(tt["at"]), players=b["qty"], amenities=amenities(tt),
                is_cancellable=cancellable(st, b))


def cancellable(st, b):
    return b["status"] == "Confirmed" and bool(b["tee_time"]["rate"].get("refundable")) \
        and datetime.now() < b["tee_time"]["at"] - timedelta(hours=st.cfg["cancel_hours_before"])


def alert_json(st, req, a, u):
    flat = ("on_sunday", "on_monday", "on_tuesday", "on_wednesday", "on_thursday", "on_friday", "on_saturday",
            "for_1", "for_2", "for_3", "for_4", "for_5", "for_6")
    return dict({k: bool(a.get(k)) for k in flat}, id=a["id"], type=a["type"], frequency=a["frequency"],
                course=course_json(st, req, st.courses[a["course_id"]], u),
                data=dict(holes_9=bool(a.get("holes_9")), holes_18=bool(a.get("holes_18")), min_price=a.get("min_price"),
                          max_price=a.get("max_price"), at_least_n_hours_before_sunset=a.get("at_least_n_hours_before_sunset"),
                          symbol=st.cfg["symbol"]))


def card_json(c):
    return dict(id=c["id"], full_name=c["full_name"], is_default=c["is_default"], last_four=int(c["last_four"]),
                card_type=c["card_type"], month=c["month"], year=c["year"], zip=c["zip"])


def contact_json(c):
    return dict(id=c["id"], user_id=c["user_id"], first_name=c.get("first_name"), last_name=c.get("last_name"),
                has_avatar=bool(c.get("avatar")), avatar_url=c.get("avatar") or None)


def review_json(st, req, rid, r):
    u = st.users.get(r["user_id"])
    name = "%s %s." % (u["first_name"], (u["last_name"] or " ")[0]) if u else r["name"]
    p = st.providers.get(r["provider"])
    return dict(id=rid, course_id=r["course_id"], title=r["title"], comments=r["comments"], created_at=fmt_utc(r["created"]),
                course_rating=r["rating"], is_verified=r["verified"], provider=p and provider_json(req, p),
                reviewer=dict(avatar_url=u and u["avatar_url"], name=name,
                              tags=[dict(icon=img(req, "reviewer-verified"))] if r["verified"] else []),
                photos=[dict(public_url=req.base + "/media/" + m) for m in r["photos"]],
                videos=[dict(public_url=req.base + "/media/" + m, thumbnail_url=img(req, "thumb-" + m)) for m in r["videos"]])


def golf(st, c):
    """Hole pars, handicaps, lengths and GPS points, laid out deterministically on a loop around the course."""
    g = st.seed["golf"]
    n = c.get("holes", 18)
    pars, hd, hdl = c.get("pars", g["pars"])[:n], c.get("hdcps", g["hdcps"])[:n], c.get("hdcps_ladies", g["hdcps_ladies"])[:n]
    hd, hdl = ([sorted(x).index(v) + 1 for v in x] for x in (hd, hdl))  # stroke-index ranks 1..n
    lens = [{3: 165, 4: 390, 5: 530}[p] + (n - hd[i]) * 4 for i, p in enumerate(pars)]
    radius_m = sum(lens) * 0.9144 * 1.3 / (2 * math.pi)
    lat0, lon0 = c["latitude"], c["longitude"]
    to_deg = lambda dn, de: (lat0 + dn / 111320.0, lon0 + de / (111320.0 * math.cos(math.radians(lat0))))
    holes = []
    for i in range(n):
        a = 2 * math.pi * i / n
        tn, te = radius_m * math.cos(a), radius_m * math.sin(a)
        L = lens[i] * 0.9144
        holes.append(dict(number=i + 1, par=pars[i], hdcp=hd[i], hdcp_ladies=hdl[i], len=lens[i], tee=to_deg(tn, te),
                          green=to_deg(tn - L * math.sin(a), te + L * math.cos(a))))
    return dict(holes=holes)


def scorecard_json(st, c, ladies):
    g, holes = st.seed["golf"], golf(st, c)["holes"]
    tees = [t for t in g["tees"] if t.get("ladies")] if ladies else g["tees"]
    hk = "hdcp_ladies" if ladies else "hdcp"
    part = lambda hs, f: sum(f(x) for x in hs)
    out9, in9 = holes[:9], holes[9:]
    return dict(holes=[dict(number=x["number"], par=x["par"], handicap=float(x[hk])) for x in holes],
                par_in=part(in9, lambda x: x["par"]), par_out=part(out9, lambda x: x["par"]), par_tot=part(holes, lambda x: x["par"]),
                handicap_in=float(part(in9, lambda x: x[hk])), handicap_out=float(part(out9, lambda x: x[hk])),
                handicap_tot=float(part(holes, lambda x: x[hk])),
                tees=[dict(name=t["name"], slope=t["slope"], rating=t["rating"], hex_color=t["hex_color"],
                           holes_details=[dict(number=x["number"], length=int(x["len"] * t["factor"])) for x in holes],
                           length_in=int(part(in9, lambda x: x["len"] * t["factor"])),
                           length_out=int(part(out9, lambda x: x["len"] * t["factor"])),
                           length_tot=int(part(holes, lambda x: x["len"] * t["factor"]))) for t in tees])


def round_json(st, req, rd):
    users = []
    for ru in rd["users"]:
        contact = st.contacts.get(ru["contact_id"]) if ru["contact_id"] else None
        users.append(dict(id=ru["id"], game_play_round_id=rd["id"],
                          user=user_json(st, req, st.users[ru["user_id"]]) if ru["user_id"] else None,
                          contact=contact_json(contact) if contact else ru.get("contact_snapshot"),
                          game_play_round_user_holes=[dict(id=hid, hole_number=st.holes[hid]["hole_number"], score=st.holes[hid]["score"],
                                                           putts=st.holes[hid]["putts"], fairway=st.holes[hid]["fairway"]) for hid in ru["holes"]]))
    return dict(id=rd["id"], user_id=rd["user_id"], golfler_course_uuid=rd["uuid"], tee_type=rd["tee_type"],
                has_quit=rd["has_quit"], has_saved=rd["has_saved"], created_at=fmt_utc(rd["created"]),
                updated_at=fmt_utc(rd["updated"]), game_play_round_users=users)


# ---------------------------------------------------------------- routing

ROUTES = []


def route(method, path, user=False, api=True):
    rx = re.compile("^" + ("/api/" if api else "/") + re.sub(r"{(\w+)}", r"(?P<\1>[^/]+)", path) + "$")

    def deco(fn):
        ROUTES.append((method, rx, fn, user))
        return fn
    return deco


class Req:
    def __init__(self, handler, params, body, user, query):
        self.h, self.params, self.body, self.user, self.query = handler, params, body or {}, user, query
        self.base = "http://" + (handler.headers.get("Host") or "127.0.0.1:%d" % handler.server.server_port)
        self.set_cookie = None

    def q(self, name, conv=str, default=None):
        v = (self.query.get(name) or [None])[0]
        if v is None or v == "":
            return default
        try:
            return {bool: lambda s: s.lower() in ("true", "1", "y", "yes")}.get(conv, conv)(v)
        except ValueError:
            raise ApiError(422, "Invalid value for %s: %s" % (name, v))

    def qlist(self, name):
        return [v for v in self.query.get(name, []) if v]

    def b(self, name, default=None):
        return self.body.get(name, default) if isinstance(self.body, dict) else default


def need(cond, message, status=422):
    if not cond:
        raise ApiError(status, message)


def find(d, key, message="Not found."):
    try:
        return d[int(key)]
    except (KeyError, ValueError, TypeError):
        raise ApiError(404, message)


def owned(d, key, u, message):
    obj = find(d, key, message)
    need(obj["user_id"] == u["id"], message, 404)
    return obj


# ---------------------------------------------------------------- users and sessions

def issue_token(st, u):
    tok = secrets.token_hex(20)
    st.tokens[tok] = u["id"]
    u["sign_in_count"] += 1
    return dict(token=tok)


def valid_email(e):
    return bool(re.fullmatch(r"[^@\s]+@[^@\s]+\.[^@\s]+", e or ""))


@route("POST", "v6/users/sign-in")
def sign_in(st, req):
    email = (req.b("email") or "").strip().lower()
    u = next((x for x in st.users.values() if x["email"] == email), None)
    need(u and pw_ok(u["password"], req.b("password") or ""), "Invalid e-mail or password.", 401)
    return issue_token(st, u)


@route("POST", "v6/users/sign-in/socially")
def sign_in_socially(st, req):
    email = (req.b("email") or "").strip().lower()
    need(valid_email(email) and req.b("uid"), "The sign-in provider did not return an e-mail address.")
    need(req.b("provider") in ("google", "facebook", "email"), "Unknown sign-in provider.")
    u = next((x for x in st.users.values() if x["email"] == email), None)
    if u is None:
        uid = st.next_id("user")
        st.add_user(dict(id=uid, email=email, password=secrets.token_hex(16), first_name=email.split("@")[0].title(), last_name=""))
        u = st.users[uid]
    return issue_token(st, u)


@route("POST", "v6/users")
def sign_up(st, req):
    email = (req.b("email") or "").strip().lower()
    need(valid_email(email), "Please enter a valid e-mail address.")
    need(not any(x["email"] == email for x in st.users.values()), "Email has already been taken")
    need((req.b("first_name") or "").strip() and (req.b("last_name") or "").strip(), "First and last name are required.")
    need(len(req.b("password") or "") >= st.cfg["min_password_length"],
         "Password must be at least %d characters." % st.cfg["min_password_length"])
    need((req.b("address_zipcode") or "").strip(), "Zip code is required.")
    code = (req.b("referral_attributes") or {}).get("code")
    need(not code or any(x["referral_code"].upper() == code.upper() for x in st.users.values()), "Referral code %s is not valid." % code)
    uid = st.next_id("user")
    st.add_user(dict(id=uid, email=email, password=req.b("password"), first_name=req.b("first_name").strip(),
                     last_name=req.b("last_name").strip(), address_zipcode=req.b("address_zipcode").strip()))
    st.users[uid]["utm"] = {k: v for k, v in req.body.items() if k.startswith("utm_") or k in ("gclid", "msclkid")}
    return issue_token(st, st.users[uid])


@route("GET", "v6/users/valid")
def email_valid(st, req):
    email = (req.q("email") or "").strip().lower()
    need(valid_email(email), "Please enter a valid e-mail address.")
    need(not any(x["email"] == email for x in st.users.values()), "Email has already been taken")
    return {}


@route("POST", "v6/users/sign-out", user=True)
def sign_out(st, req):
    st.tokens.pop(req.h.headers.get("X-Api-User-Token"), None)
    return {}


@route("GET", "v6/users", user=True)
def user_details(st, req):
    return dict(user=user_json(st, req, req.user))


@route("PUT", "v6/users", user=True)
def update_user(st, req):
    u, b = req.user, req.body
    if "email" in b:
        email = (b["email"] or "").strip().lower()
        need(valid_email(email), "Please enter a valid e-mail address.")
        need(not any(x["email"] == email and x is not u for x in st.users.values()), "Email has already been taken")
        u["email"] = email
    for k in ("first_name", "last_name"):
        if k in b:
            need((b[k] or "").strip(), "First and last name are required.")
            u[k] = b[k].strip()
    if "address_zipcode" in b:
        need((b["address_zipcode"] or "").strip(), "Zip code is required.")
        u["zip"] = b["address_zipcode"].strip()
    if b.get("handicap") is not None:
        need(-10 <= float(b["handicap"]) <= 54, "Handicap must be between +10 and 54.")
        u["handicap"] = round(float(b["handicap"]), 1)
    choices = dict(skill_level=("beginner", "intermediate", "advanced", "expert"),
                   frequency=("twice_a_year", "once_a_month", "few_times_a_week", "once_every_3_months", "once_a_week", "once_a_year"),
                   focus=("recreation", "business", "pro", "sport"))
    for k, allowed in choices.items():
        if b.get(k) is not None:
            need(b[k] in allowed, "Invalid %s." % k.replace("_", " "))
            u[k] = b[k]
    if "avatar" in b and b["avatar"] is not None:
        m = st.media.get(b["avatar"])  # an uploaded photo of this user's is named by its uuid
        u["avatar_url"] = req.base + "/media/" + b["avatar"] if m and m["user_id"] == u["id"] else b["avatar"] or None
    return dict(avatar_url=u["avatar_url"], user=user_json(st, req, u))


@route("PATCH", "v6/users", user=True)
def update_agreements(st, req):
    ag = req.b("consumer_privacy_agreements") or {}
    for key, name in (("promotional_opt_out", "promotional"), ("weekly_opt_out", "weekly"), ("contests_and_sweepstakes_opt_out", "contests")):
        if isinstance(ag.get(key), dict) and ag[key].get("suspended") is not None:
            req.user["agreements"][name] = dict(suspended=bool(ag[key]["suspended"]), date=fmt_utc(datetime.now()))
    return dict(user=user_json(st, req, req.user))


@route("POST", "v6/users/password-change", user=True)
def change_password(st, req):
    u = req.user
    need(pw_ok(u["password"], req.b("current_password") or ""), "Current password is incorrect.")
    new = req.b("password") or ""
    need(len(new) >= st.cfg["min_password_length"], "Password must be at least %d characters." % st.cfg["min_password_length"])
    need(new == req.b("password_confirmation"), "Password confirmation doesn't match.")
    u["password"] = pw_hash(new)
    return {}


@route("POST", "v6/users/password-reset")
def reset_password(st, req):
    email = (req.b("email") or "").strip().lower()
    u = next((x for x in st.users.values() if x["email"] == email), None)
    need(u, "No account found for that e-mail address.", 404)
    tok = secrets.token_urlsafe(16)
    st.reset_tokens[tok] = (u["id"], datetime.now() + timedelta(hours=1))
    mail = dict(to=email, subject="Reset your password", link="%s/web/password-reset?token=%s" % (req.base, tok))
    st.outbox.append(mail)
    print("password reset mail: %s" % json.dumps(mail), file=sys.stderr, flush=True)
    return {}


@route("PUT", "v6/users/device/{uuid}")
def register_device(st, req):
    st.devices[req.params["uuid"]] = dict(device_type=req.b("device_type"), platform=req.b("device_platform"),
                                          push_token=req.b("android_token"), user_id=req.user and req.user["id"],
                                          updated=fmt_utc(datetime.now()))
    return {}


@route("GET", "v6/users/settings", user=True)
def get_settings(st, req):
    return dict(google_pay_is_preferred=req.user["google_pay_is_preferred"])


@route("PUT", "v6/users/settings", user=True)
def put_settings(st, req):
    if req.b("google_pay_is_preferred") is not None:
        req.user["google_pay_is_preferred"] = bool(req.b("google_pay_is_preferred"))
    return dict(google_pay_is_preferred=req.user["google_pay_is_preferred"])


def new_ott(st, u):
    tok = secrets.token_urlsafe(16)
    st.otts[tok] = (u["id"], datetime.now() + timedelta(minutes=10))
    return tok


@route("POST", "v6/users/one-time-token", user=True)
def one_time_token(st, req):
    return dict(one_time_token=new_ott(st, req.user))


@route("GET", "v6/users/rewards_profile_urls", user=True)
def rewards_urls(st, req):
    return dict(user=dict(rewards_profile_url="%s/web/rewards?ott=%s" % (req.base, new_ott(st, req.user)),
                          rewards_profile_summary_url="%s/web/rewards/summary?ott=%s" % (req.base, new_ott(st, req.user))))


# ---------------------------------------------------------------- catalogue

def course_by_key(st, key):
    c = st.courses.get(int(key)) if key.isdigit() else next((x for x in st.courses.values() if x["slug"] == key), None)
    need(c, "Course not found.", 404)
    return c


def origin(req, lat="lat", lon="lon"):
    la, lo = req.q(lat, float), req.q(lon, float)
    return (la, lo) if la is not None and lo is not None else None


@route("GET", "v6/courses/location_list")
def location_list(st, req):
    o = origin(req)
    need(o, "lat and lon are required.")
    day, f, u = parse_day(req.q("date")) or date.today(), filters(req), req.user
    lo, hi = req.q("min_radius", float, 0), req.q("max_radius", float, st.cfg["default_radius_miles"])
    narrowing = any(f[k] not in (None, []) for k in ("qty", "holes", "riding", "min_price", "max_price", "min_hour", "max_hour", "majors")) or f["prepaid"]
    out = []
    for c in sorted(st.courses.values(), key=lambda c: miles(o[0], o[1], c["latitude"], c["longitude"])):
        if not lo <= miles(o[0], o[1], c["latitude"], c["longitude"]) <= hi or (req.q("foreplay_reviewed_only", bool) and not c.get("foreplay")):
            continue
        cj = course_json(st, req, c, u, day, f, o)
        if cj["min_rate"] is None and narrowing:
            continue
        out.append(dict(type="Course", course=cj))
    for d in st.seed["deals"]:
        if lo <= miles(o[0], o[1], d["latitude"], d["longitude"]) <= hi:
            p = st.providers[d["provider"]]
            out.append(dict(type="Deal", deal=dict(id=d["id"], name=d["name"], symbol=st.cfg["symbol"], currency=st.cfg["currency"],
                                                   show_symbol=True, min_price=d["min_price"], provider=provider_json(req, p),
                                                   deal_url="%s/web/providers/%s?deal=%d" % (req.base, p["code"], d["id"]))))
    banner = next((b for b in st.seed["banners"] if b["slug"] == "membership"), None)
    if banner and not is_member(u) and out:
        out.insert(min(2, len(out)), dict(type="Banner", banner=banner_json(req, banner)))
    return dict(location_results=out)


@route("GET", "v6/courses/{id}/scorecard")
def course_scorecard(st, req):
    c = course_by_key(st, req.params["id"])
    return dict(scorecard=scorecard_json(st, c, False), scorecard_lady=scorecard_json(st, c, True))


@route("GET", "v6/courses/{id}")
def course_detail(st, req):
    return dict(course=course_json(st, req, course_by_key(st, req.params["id"]), req.user))


def city_detail(st, req, c):
    courses = sorted((x for x in st.courses.values() if miles(c["latitude"], c["longitude"], x["latitude"], x["longitude"]) <= st.cfg["city_radius_miles"]),
                     key=lambda x: miles(c["latitude"], c["longitude"], x["latitude"], x["longitude"]))
    return dict(city=city_json(st, c, req.user), courses=[course_json(st, req, x, req.user, origin=(c["latitude"], c["longitude"])) for x in courses])


@route("GET", "v6/cities/find")
def city_find(st, req):
    path = "/" + (req.q("hierarchized_url") or "").strip("/")
    path = path[len("/explore"):] if path.startswith("/explore/") else path
    c = next((x for x in st.cities.values() if "/%s/%s/%s" % (x["country"], x["state"].lower(), x["slug"]) == path.lower()), None)
    need(c, "City not found.", 404)
    return city_detail(st, req, c)


@route("GET", "v6/cities/{id}")
def city(st, req):
    key = req.params["id"]
    c = st.cities.get(int(key)) if key.isdigit() else next((x for x in st.cities.values() if x["slug"] == key), None)
    need(c, "City not found.", 404)
    return city_detail(st, req, c)


@route("GET", "v6/search/autocomplete")
def autocomplete(st, req):
    text, o, limit = (req.q("q") or "").strip().lower(), origin(req), req.q("limit", int, 10)
    items = [dict(id=c["id"], slug=c["slug"], label="%s, %s" % (c["name"], c["state"]), type="City", latitude=c["latitude"],
                  longitude=c["longitude"]) for c in st.cities.values() if text in c["name"].lower()]
    items += [dict(id=c["id"], slug=c["slug"], label=c["name"], type="Course", latitude=c["latitude"], longitude=c["longitude"])
              for c in st.courses.values() if text in c["name"].lower() or text in (c.get("address") or "").lower()]
    items.sort(key=lambda x: (not x["label"].lower().startswith(text), miles(o[0], o[1], x["latitude"], x["longitude"]) if o else 0, x["label"]))
    return dict(auto_complete_results=items[:limit])


@route("POST", "v6/course_suggestions")
def suggest_course(st, req):
    need((req.q("course_name") or "").strip(), "Course name is required.")
    st.suggestions.append(dict(course_name=req.q("course_name"), city=req.q("city"), state=req.q("state"), country=req.q("country"),
                               user_id=req.user and req.user["id"], at=fmt_utc(datetime.now())))
    return {}


def banner_json(req, b):
    return dict(slug=b["slug"], title=b["title"], sub_title=b["sub_title"], cta_text=b.get("cta_text"),
                cta_url=req.base + b["cta_path"] if b.get("cta_path") else None)


@route("GET", "v6/banners")
def banners(st, req):
    return dict(banners=[banner_json(req, b) for b in st.seed["banners"]])


@route("GET", "v6/pages/show/{slug}")
def show_page(st, req):
    p = st.pages.get(req.params["slug"])
    need(p, "Page not found.", 404)
    return dict(slug=p["slug"], body=p["body"])


@route("GET", "v6/status/affiliate")
def affiliate(st, req):
    return dict(affiliate=dict(st.seed["affiliate"], store_url=req.base + "/web/store"))


def open_contest(st):
    today = date.today()
    return next((c for c in st.seed["contests"] if parse_day(c["starts"]) <= today <= parse_day(c["ends"])), None)


@route("GET", "v6/contests/open")
def contest(st, req):
    c, device = open_contest(st), req.q("device_uuid")
    if not c or any(e["contest_id"] == c["id"] and e["device_uuid"] == device for e in st.contest_entries):
        return dict(contest=None)
    size = req.q("banner_size") or "xhdpi"
    need(size in ("ldpi", "mdpi", "hdpi", "xhdpi", "xxhdpi", "xxxhdpi"), "Invalid banner size.")
    return dict(contest=dict(banner_image_url=img(req, "contest-%d-%s" % (c["id"], size)),
                             banner_target_url="%s/web/contests/%d?device_uuid=%s" % (req.base, c["id"], quote(device or ""))))


@route("GET", "v6/weather/forecast_summary")
def weather_summary(st, req):
    w, day, days = weather_days(st, req)
    hi, lo, icon, wind, wdir, summary = days[0]
    return dict(day=day.strftime("%A"), temp_high=str(hi), temp_low=str(lo), icon=icon, wind_speed=wind, wind_direction=wdir,
                summary=summary, city=w["city"], country=w["country"], city_id=w["city_id"], state=w["state"])


@route("GET", "v6/weather/forecast")
def weather(st, req):
    w, day, days = weather_days(st, req)
    hi, lo, icon, wind, wdir, summary = days[0]
    temp = lambda hr: round(lo + (hi - lo) * max(0.0, math.sin(math.pi * (hr - 6) / 16)))  # low at 6am, high mid-afternoon
    now_hr = datetime.now().hour if day == date.today() else 12
    hours = range(max(6, now_hr), 22)
    return dict(
        highlights=dict(summary=summary, temp_current=temp(now_hr), temp_feels_like=temp(now_hr) - wind // 5, temp_today_high=hi,
                        temp_today_low=lo, icon=icon, wind_speed=wind, wind_direction=wdir, city=w["city"], country=w["country"],
                        city_id=w["city_id"], state=w["state"]),
        hourly=[dict(hour=datetime(2000, 1, 1, hr).strftime("%I%p").lstrip("0"), temp=temp(hr), icon=icon,
                     wind_speed=wind + (hr - 12) // 3, wind_direction=wdir) for hr in hours],
        daily=[dict(day=(day + timedelta(days=i)).strftime("%a"), temp_high=d[0], temp_low=d[1], icon=d[2], wind_speed=d[3],
                    wind_direction=d[4]) for i, d in enumerate(days)])


def weather_days(st, req):
    o = origin(req)
    need(o, "lat and lon are required.")
    w = min(st.seed["weather"], key=lambda x: miles(o[0], o[1], x["latitude"], x["longitude"]))
    need(miles(o[0], o[1], w["latitude"], w["longitude"]) <= 150, "Weather is not available for this location.", 404)
    day = parse_day(req.q("on_date")) or date.today()
    offset = (day - date.today()).days
    need(0 <= offset < len(w["daily"]), "Weather is not available for that date.", 404)
    return w, day, w["daily"][offset:]


# ---------------------------------------------------------------- tee times, rates, reservations

@route("GET", "v6/tee_time_groups/at/{course_id}")
def tee_time_groups(st, req):
    c = course_by_key(st, req.params["course_id"])
    groups = {}
    for t in available(st, c, parse_day(req.q("date")) or date.today(), filters(req)):
        groups.setdefault(t["at"], []).append(t)
    out = []
    for at, ts in sorted(groups.items()):
        out.append(dict(tee_off_at_local=fmt_local(at), starting_rate=min(t["price"] for t in ts), symbol=st.cfg["symbol"],
                        currency=st.cfg["currency"], show_symbol=True,
                        players=sorted({p for t in ts for p in players_of(st, t)}),
                        amenity_codes=sorted({a["key"] for t in ts for a in amenities(t)}),
                        hot_deals=any(t["rate"].get("hot_deal") for t in ts), is_prepayable=any(t["prepaid"] for t in ts),
                        rates_available_count=len({(t["rate"]["major"], t["rate"]["minor"]) for t in ts})))
    return dict(summary=dict(prepayment_disclaimer=st.cfg["prepayment_disclaimer"]), tee_time_groups=out)


def slot_tee_times(st, req):
    c = course_by_key(st, req.params["course_id"])
    slot = parse_time(req.q("time_slot"))
    need(slot is not None, "time_slot is required.")
    slot_day = req.q("time_slot") if re.match(r"\d{4}-\d{2}-\d{2}", req.q("time_slot")) else None
    day = parse_day(req.q("date") or slot_day) or date.today()
    return [t for t in available(st, c, day, filters(req)) if t["at"].hour * 60 + t["at"].minute == slot]


@route("GET", "v6/tee_time_groups/at/{course_id}/rate_types")
def rate_types(st, req):
    by_minor, groups = req.q("by_minor_rate_type", bool, True), {}
    for t in slot_tee_times(st, req):
        groups.setdefault((t["rate"]["major"], t["rate"]["minor"] if by_minor else None), []).append(t)
    rates = []
    for (major, minor), ts in groups.items():
        r = ts[0]["rate"]
        rates.append(dict(major_rate_type=major, minor_rate_type=minor, rate_type_label=r["label"] if by_minor else major.title(),
                          rate=min(t["price"] for t in ts), symbol=st.cfg["symbol"], currency=st.cfg["currency"], show_symbol=True,
                          is_prepayable=any(t["prepaid"] for t in ts), tee_time_providers_count=len({t["prov"]["code"] for t in ts}),
                          cart_type="is_riding" if r["riding"] else "is_walking", num_holes=r["holes"],
                          players=sorted({p for t in ts for p in players_of(st, t)})))
    rates.sort(key=lambda r: r["rate"])
    return dict(summary=dict(prepayment_disclaimer=st.cfg["prepayment_disclaimer"]), rates=rates)


@route("GET", "v6/tee_times/at/{course_id}/tee_times")
def tee_times(st, req):
    major, minor = req.q("major_rate_type"), req.q("minor_rate_type")
    ts = [t for t in slot_tee_times(st, req) if (not major or t["rate"]["major"] == major) and (not minor or t["rate"]["minor"] == minor)]
    return dict(tee_times=[tee_time_json(st, req, t) for t in sorted(ts, key=lambda t: t["price"])])


def check_bookable(st, tt, qty, rule_id):
    need(qty in players_of(st, tt), "This tee time can't be booked for %s players." % qty)
    need(rule_id is None or not tt["prepaid"] or rule_id == tt["prov"].get("prepayment_rule_id"), "The prepayment rule doesn't match this tee time.")


@route("GET", "v6/tee_times/{tee_time_id}/reservations/soft-prepare")
def soft_prepare(st, req):
    tt, qty = tee_time_by_id(st, req.params["tee_time_id"]), req.q("qty", int, 1)
    check_bookable(st, tt, qty, req.q("prepayment_rule_id", int))
    ben, p = benefits(st, req.user) or {}, tt["prov"]
    return dict(prepared_tee_time=dict(tee_time_reservation_id=0, token="", rate=money(st, tt["price"]),
                                       provider_booking_fees=money(st, 0 if ben.get("provider_booking_fees") else p.get("booking_fee", 0)),
                                       membership_benefits=benefits(st, req.user)),
                verify_result=dict(reservation_url=None if p["has_reservation_api"] else "%s/web/providers/%s?tee_time=%s" % (req.base, p["code"], tt["id"]),
                                   players=players_of(st, tt), has_reservation_api=p["has_reservation_api"]))


@route("POST", "v6/tee_times/{tee_time_id}/reservations/prepare", user=True)
def prepare(st, req):
    tt, qty = tee_time_by_id(st, req.params["tee_time_id"]), req.b("qty") or 1
    check_bookable(st, tt, qty, req.b("prepayment_rule_id"))
    need(tt["prov"]["has_reservation_api"], "This tee time can only be booked on %s's site." % tt["prov"]["name"])
    res = dict(id=st.next_id("reservation"), token=secrets.token_hex(12), tee_time_id=tt["id"], qty=qty, user_id=req.user["id"],
               promo=None, points=0, gift=None, gift_amount=None, done=False,
               utm={k: v for k, v in req.body.items() if k.startswith("utm_") or k in ("gclid", "msclkid")})
    st.reservations[res["id"]] = res
    return dict(offer=public(offer(st, res, tt, req)))


@route("PATCH", "v6/tee_times/{tee_time_id}/reservations/prepare/{reservation_id}", user=True)
def update_prepare(st, req):
    res = owned(st.reservations, req.params["reservation_id"], req.user, "Reservation not found.")
    need(res["tee_time_id"] == req.params["tee_time_id"] and not res["done"], "This reservation can no longer be changed.")
    tt, new = tee_time_by_id(st, res["tee_time_id"]), dict(res)
    if req.b("qty") is not None:
        check_bookable(st, tt, req.b("qty"), req.b("prepayment_rule_id"))
        new["qty"] = req.b("qty")
    promo = req.b("promo_code")
    if promo is not None:
        need(not promo or promo.upper() in st.promos, "Promo code %s is not valid." % promo)
        need(not promo or tt["prov"].get("promo_code_applicable"), "Promo codes can't be used for this tee time.")
        new["promo"] = promo or None
    gift = req.b("gift_card")
    if gift is not None:
        code = gift.get("code") or ""
        need(not code or code.upper() in st.gift_cards, "Gift card %s is not valid." % code)
        need(not code or tt["prov"].get("gift_card_applicable"), "Gift cards can't be used for this tee time.")
        need(not code or st.gift_cards[code.upper()]["balance"] > 0, "Gift card %s has no balance left." % code)
        new["gift"], new["gift_amount"] = code or None, gift.get("amount") if code else None
        need(new["gift_amount"] is None or new["gift_amount"] >= 0, "Invalid gift card amount.")
    points = req.b("redeem_loyalty_points")
    if points is not None:
        new["points"] = 0
        limit = offer(st, new, tt)["_max_points"]
        need(points <= req.user["points"], "You don't have enough points.")
        need(points <= limit, "You can redeem at most %d points on this booking." % limit)
        need(points == 0 or points >= st.cfg["min_points_allowed"], "Redeem at least %d points." % st.cfg["min_points_allowed"])
        new["points"] = points
    off = offer(st, new, tt)
    need(new["points"] <= off["_max_points"], "You can redeem at most %d points on this booking." % off["_max_points"])
    res.update(new)
    return dict(offer=public(offer(st, res, tt, req)))


@route("POST", "v6/reservations/cancel/{id}", user=True)
def cancel_booking(st, req):
    b = owned(st.bookings, req.params["id"], req.user, "Booking not found.")
    need(cancellable(st, b), "This booking can't be cancelled.")
    b["status"] = "Cancelled"
    req.user["points"] = max(0, req.user["points"] + b["points_used"] - b["points_earned"])
    if b["gift"]:
        st.gift_cards[b["gift"].upper()]["balance"] += b["gift_used"]
    return dict(reservation=booking_json(st, req, b, req.user))


@route("POST", "v6/reservations/{token}", user=True)
def complete_booking(st, req):
    res = next((r for r in st.reservations.values() if r["token"] == req.params["token"] and r["user_id"] == req.user["id"]), None)
    need(res, "Reservation not found.", 404)
    need(not res["done"], "This reservation has already been booked.", 409)
    tt = tee_time_by_id(st, res["tee_time_id"])
    check_bookable(st, tt, res["qty"], None)
    card, gateway = None, None
    if req.q("credit_card_id") is not None:
        card = owned(st.cards, req.q("credit_card_id"), req.user, "Credit card not found.")
        today = date.today()
        need((card["year"], card["month"]) >= (today.year, today.month), "This card has expired.", 402)
    else:
        need(req.q("gateway_id") and req.q("gateway_token"), "A payment method is required.")
        gateway = dict(id=req.q("gateway_id"), token=req.q("gateway_token"))
    need(res["points"] <= req.user["points"], "You don't have enough points.")
    off = offer(st, res, tt)
    res["done"] = True
    b = st.create_booking(res, off, card, gateway)
    req.user["points"] += b["points_earned"] - res["points"]
    if res["gift"]:
        st.gift_cards[res["gift"].upper()]["balance"] -= off["_gift"]
    return dict(receipt=dict(reservation_id=str(b["id"]), last_four=b["last_four"], payment_method=b["payment"],
                             offer=public(dict(off, tee_time=tee_time_json(st, req, tt)))))


@route("GET", "v6/reservations", user=True)
def bookings(st, req):
    status, now = req.q("status", str, "upcoming"), datetime.now()
    need(status in ("upcoming", "past"), "status must be upcoming or past.")
    mine = [b for b in st.bookings.values() if b["user_id"] == req.user["id"] and (b["tee_time"]["at"] >= now) == (status == "upcoming")]
    mine.sort(key=lambda b: b["tee_time"]["at"], reverse=req.q("order", str, "desc") == "desc")
    page_no, per = req.q("page", int, 1), req.q("per_page", int, 20)
    chunk = mine[(page_no - 1) * per: page_no * per] if page_no >= 1 else []
    return dict(reservations=[dict(id=b["id"], datetime=fmt_local(b["tee_time"]["at"]), course_name=b["tee_time"]["course"]["name"]) for b in chunk])


@route("GET", "v6/reservations/{id}", user=True)
def booking(st, req):
    return dict(reservation=booking_json(st, req, owned(st.bookings, req.params["id"], req.user, "Booking not found."), req.user))


# ---------------------------------------------------------------- alerts and favourites

ALERT_FIELDS = ("type", "frequency", "course_id", "on_sunday", "on_monday", "on_tuesday", "on_wednesday", "on_thursday", "on_friday",
                "on_saturday", "for_1", "for_2", "for_3", "for_4", "for_5", "for_6", "holes_9", "holes_18", "min_price", "max_price",
                "at_least_n_hours_before_sunset")


def alert_values(st, req, current):
    a = dict(current)
    a.update({k: req.body[k] for k in ALERT_FIELDS if k in req.body})
    if current and req.b("course_id") in (None, -1):
        a["course_id"] = current["course_id"]
    need(a.get("type") == "TeeTimePriceAlert", "Unknown alert type.")
    need(a.get("frequency") in (0, 1, 24), "Invalid alert frequency.")
    need(a.get("course_id") in st.courses, "Course not found.", 404)
    need(a.get("max_price") is None or (a.get("min_price") or 0) <= a["max_price"], "The minimum price must be below the maximum.")
    return a


@route("GET", "v6/alerts", user=True)
def alerts(st, req):
    return dict(alerts=[alert_json(st, req, a, req.user) for a in st.alerts.values() if a["user_id"] == req.user["id"]])


@route("POST", "v6/alerts", user=True)
def add_alert(st, req):
    need(is_member(req.user) or not st.cfg["alerts_require_membership"], "Price alerts are a VIP membership benefit.", 403)
    a = alert_values(st, req, {})
    need(not any(x["user_id"] == req.user["id"] and x["course_id"] == a["course_id"] for x in st.alerts.values()),
         "You already have an alert for this course.")
    a.update(id=st.next_id("alert"), user_id=req.user["id"])
    st.alerts[a["id"]] = a
    return dict(alert=alert_json(st, req, a, req.user))


@route("PATCH", "v6/alerts/{alert_id}", user=True)
def update_alert(st, req):
    a = owned(st.alerts, req.params["alert_id"], req.user, "Alert not found.")
    a.update(alert_values(st, req, a))
    return dict(alert=alert_json(st, req, a, req.user))


@route("DELETE", "v6/alerts/{alert_id}", user=True)
def delete_alert(st, req):
    st.alerts.pop(owned(st.alerts, req.params["alert_id"], req.user, "Alert not found.")["id"])
    return {}


def fav_route(kind, table, list_key, as_json):
    @route("GET", "v6/favorite_" + kind, user=True)
    def list_favs(st, req):
        ids = st.favorites[req.user["id"]][kind]
        return {list_key: [as_json(st, req, getattr(st, table)[i]) for i in sorted(ids) if i in getattr(st, table)]}

    @route("POST", "v6/favorite_" + kind, user=True)
    def add_fav(st, req):
        find(getattr(st, table), req.b("id"), "Not found.")
        st.favorites[req.user["id"]][kind].add(int(req.b("id")))
        return {}

    @route("DELETE", "v6/favorite_" + kind, user=True)
    def delete_fav(st, req):
        st.favorites[req.user["id"]][kind].discard(req.q("id", int))
        return {}


fav_route("courses", "courses", "courses", lambda st, req, c: course_json(st, req, c, req.user))
fav_route("cities", "cities", "cities", lambda st, req, c: city_json(st, c, req.user))


# ---------------------------------------------------------------- credit cards (and the card-entry page)

def card_type(number):
    for prefix, kind in ((r"4", "visa"), (r"5[1-5]|2[2-7]", "master"), (r"3[47]", "american_express"), (r"6011|65|64[4-9]", "discover"),
                         (r"3[068]", "diners_club"), (r"35", "jcb"), (r"5019", "dankort"), (r"50|5[6-9]|6", "maestro")):
        if re.match(prefix, number):
            return kind
    return None


def luhn(number):
    digits = [int(d) for d in number[::-1]]
    return sum(d if i % 2 == 0 else (d * 2 - 9 if d > 4 else d * 2) for i, d in enumerate(digits)) % 10 == 0


@route("GET", "v6/credit_cards", user=True)
def cards(st, req):
    return dict(credit_cards=[card_json(c) for c in st.cards.values() if c["user_id"] == req.user["id"]])


@route("POST", "v6/credit_cards", user=True)
def add_card(st, req):
    data = st.card_tokens.pop(req.q("token") or "", None)
    need(data, "The card could not be saved. Please enter it again.")
    mine = [c for c in st.cards.values() if c["user_id"] == req.user["id"]]
    c = dict(data, id=st.next_id("card"), user_id=req.user["id"], is_default=not mine)
    st.cards[c["id"]] = c
    return dict(credit_card=card_json(c))


@route("DELETE", "v6/credit_cards/{id}", user=True)
def delete_card(st, req):
    c = st.cards.pop(owned(st.cards, req.params["id"], req.user, "Credit card not found.")["id"])
    rest = [x for x in st.cards.values() if x["user_id"] == req.user["id"]]
    if c["is_default"] and rest:
        rest[0]["is_default"] = True
    return {}


CARD_PAGE = """<h2>Add a card</h2><form id="f"><label>Name on card<input name="full_name" autocomplete="cc-name" required></label>
<label>Card number<input name="number" inputmode="numeric" autocomplete="cc-number" required></label>
<label>Expiry month (MM)<input name="month" inputmode="numeric" required></label><label>Expiry year (YYYY)<input name="year" inputmode="numeric" required></label>
<label>CVV<input name="cvv" inputmode="numeric" required></label><label>Billing zip<input name="zip" required></label>
<div class="err" id="e"></div><button type="submit">Save card</button></form>"""
CARD_SCRIPT = """var A=window.Android;document.getElementById('f').onsubmit=function(ev){ev.preventDefault();
var d={};new FormData(ev.target).forEach(function(v,k){d[k]=v;});if(A)A.onSubmit();document.getElementById('e').textContent='';
fetch('tokens',{method:'POST',headers:{'Content-Type':'application/json'},body:JSON.stringify(d)}).then(function(r){return r.json();})
.then(function(j){if(j.token){if(A)A.onSuccess(j.token);}else{document.getElementById('e').textContent=j.error;if(A)A.onError(j.error);}})
.catch(function(x){if(A)A.onError('Network error');});};"""


@route("GET", "v6/webviews/spreedly")
def card_page(st, req):
    return page("Add a card", CARD_PAGE, CARD_SCRIPT)


@route("POST", "v6/webviews/tokens")
def card_tokenize(st, req):
    number = re.sub(r"[\s-]", "", str(req.b("number") or ""))
    need(number.isdigit() and 12 <= len(number) <= 19 and luhn(number) and card_type(number), "Card number is not valid.")
    try:
        month, year = int(req.b("month")), int(req.b("year"))
    except (TypeError, ValueError):
        raise ApiError(422, "Expiry date is not valid.")
    year += 2000 if year < 100 else 0
    today = date.today()
    need(1 <= month <= 12 and (year, month) >= (today.year, today.month), "This card has expired.")
    need(re.fullmatch(r"\d{3,4}", str(req.b("cvv") or "")), "CVV is not valid.")
    need((req.b("full_name") or "").strip() and (req.b("zip") or "").strip(), "Name and billing zip are required.")
    tok = "tok_" + secrets.token_hex(12)
    st.card_tokens[tok] = dict(full_name=req.b("full_name").strip(), last_four=number[-4:], card_type=card_type(number),
                               month=month, year=year, zip=req.b("zip").strip())
    return dict(token=tok)


# ---------------------------------------------------------------- contacts (friends)

def contact_values(req):
    need((req.b("first_name") or "").strip(), "First name is required.")
    return dict(first_name=req.b("first_name").strip(), last_name=(req.b("last_name") or "").strip(), avatar=req.b("avatar") or None)


@route("GET", "v6/contacts", user=True)
def contacts(st, req):
    return dict(contacts=[contact_json(c) for c in st.contacts.values() if c["user_id"] == req.user["id"]])


@route("POST", "v6/contacts", user=True)
def add_contact(st, req):
    c = dict(contact_values(req), id=st.next_id("contact"), user_id=req.user["id"])
    st.contacts[c["id"]] = c
    return dict(contact=contact_json(c))


@route("PUT", "v6/contacts", user=True)
def update_contact(st, req):
    c = owned(st.contacts, req.b("id"), req.user, "Contact not found.")
    c.update(contact_values(req))
    return dict(contact=contact_json(c))


@route("DELETE", "v6/contacts", user=True)
def delete_contact(st, req):
    c = st.contacts.pop(owned(st.contacts, req.q("id"), req.user, "Contact not found.")["id"])
    for rd in st.rounds.values():
        for ru in rd["users"]:
            if ru["contact_id"] == c["id"]:
                ru["contact_snapshot"] = contact_json(c)
    return {}


# ---------------------------------------------------------------- reviews, media, links

@route("GET", "v6/course_reviews/at/{course_id}")
def course_reviews(st, req):
    c = course_by_key(st, req.params["course_id"])
    tag, exclude = req.q("tag_id"), set(req.qlist("exclude_ids[]"))
    revs = [(i, r) for i, r in visible_reviews(st, c["id"], req.user) if str(i) not in exclude and (not tag or tag in r["tags"])]
    reviewer_count = lambda r: sum(1 for x in st.reviews.values() if r["user_id"] and x["user_id"] == r["user_id"] or x["name"] and x["name"] == r["name"])
    order = {"most_recent": lambda x: -x[1]["created"].timestamp(), "most_favorable": lambda x: (-x[1]["rating"], -x[1]["created"].timestamp()),
             "most_critical": lambda x: (x[1]["rating"], -x[1]["created"].timestamp()),
             "most_helpful": lambda x: (-sum(x[1]["helpful"].values()), -x[1]["created"].timestamp()),
             "most_established": lambda x: (-reviewer_count(x[1]), -x[1]["created"].timestamp())}
    sort_by = req.q("sort_by", str, "most_recent")
    need(sort_by in order, "Unknown sort order.")
    revs.sort(key=order[sort_by])
    page_no, per = req.q("page", int, 1), req.q("per_page", int, 20)
    chunk = revs[(page_no - 1) * per: page_no * per] if page_no >= 1 else []
    return dict(course_review_count=len(revs), course_reviews=[review_json(st, req, i, r) for i, r in chunk])


@route("GET", "v6/course_reviews/{review_id}")
def course_review(st, req):
    rid = req.params["review_id"]
    return dict(course_review=review_json(st, req, int(rid), find(st.reviews, rid, "Review not found.")))


@route("POST", "v6/course_reviews/helpful", user=True)
def review_helpful(st, req):
    r = find(st.reviews, req.q("id"), "Review not found.")
    need(req.q("is_helpful") in ("y", "n"), "is_helpful must be y or n.")
    need(r["user_id"] != req.user["id"], "You can't rate your own review.")
    r["helpful"][req.user["id"]] = req.q("is_helpful") == "y"
    return {}


@route("POST", "v6/course_reviews/report_it", user=True)
def review_report(st, req):
    find(st.reviews, req.q("id"), "Review not found.")["reports"].add(req.user["id"])
    return {}


@route("POST", "v6/course_reviews", user=True)
def create_review(st, req):
    c, u = find(st.courses, req.b("course_id"), "Course not found."), req.user
    need(not any(r["course_id"] == c["id"] and r["user_id"] == u["id"] for r in st.reviews.values()), "You have already reviewed this course.")
    need(1 <= float(req.b("course_rating") or 0) <= 5, "Please rate the course from 1 to 5.")
    need((req.b("title") or "").strip(), "A title is required.")
    media = {}
    for kind, key in (("photo", "photos_uuids"), ("video", "videos_uuids")):
        media[kind] = list(req.b(key) or [])
        for m in media[kind]:
            rec = st.media.get(m)
            need(rec and rec["user_id"] == u["id"] and rec["type"] == kind and rec.get("data") is not None, "Upload %s was not found." % m)
        limit = st.seed["affiliate"]["max_course_review_%ss" % kind]
        need(len(media[kind]) <= limit, "At most %d %ss per review." % (limit, kind))
    past = [b for b in st.bookings.values() if b["user_id"] == u["id"] and b["tee_time"]["course"]["id"] == c["id"] and booking_status(b) == "Completed"]
    rid = st.next_id("review")
    st.reviews[rid] = dict(course_id=c["id"], user_id=u["id"], name=None, rating=float(req.b("course_rating")), title=req.b("title").strip(),
                           comments=req.b("comments"), created=datetime.now(), tags=[], verified=bool(past),
                           provider=past[-1]["tee_time"]["prov"]["code"] if past else None, photos=media["photo"],
                           videos=media["video"], helpful={}, reports=set())
    return dict(course_review=review_json(st, req, rid, st.reviews[rid]))


def sign(uuid):
    return hmac.new(SECRET, uuid.encode(), hashlib.sha256).hexdigest()[:32]


@route("POST", "v6/media/signed_url", user=True)
def signed_url(st, req):
    kind = req.b("type")
    need(kind in ("photo", "video"), "type must be photo or video.")
    uuid = secrets.token_hex(16)
    st.media[uuid] = dict(type=kind, user_id=req.user["id"], data=None, ctype=None)
    return dict(uuid=uuid, signed_url="%s/uploads/%s?signature=%s" % (req.base, uuid, sign(uuid)))


@route("PUT", "uploads/{uuid}", api=False)
def upload(st, req):
    rec = st.media.get(req.params["uuid"])
    need(rec and hmac.compare_digest(req.q("signature") or "", sign(req.params["uuid"])), "Invalid or expired upload URL.", 403)
    need(rec["data"] is None, "This upload URL has already been used.", 409)
    need(req.body, "Empty upload.")
    rec["data"], rec["ctype"] = req.body, req.h.headers.get("Content-Type") or "application/octet-stream"
    return {}


@route("GET", "media/{uuid}", api=False)
def media(st, req):
    rec = st.media.get(req.params["uuid"])
    need(rec and rec["data"] is not None, "Not found.", 404)
    return Html(rec["data"], ctype=rec["ctype"])


@route("GET", "v6/firebase/dynamic_link")
def dynamic_link(st, req):
    need(req.q("resource_type") == "course_review", "Unsupported resource type.")
    rid = req.q("resource_id")
    r = find(st.reviews, rid, "Review not found.")
    c = st.courses[r["course_id"]]
    city = st.cities[c["city_id"]]
    code = hashlib.sha1(("review-%s" % rid).encode()).hexdigest()[:8]
    st.links[code] = "/explore/%s/%s/%s/%s/reviews/%s" % (city["country"], city["state"].lower(), city["slug"], c["slug"], rid)
    return dict(short_link="%s/l/%s" % (req.base, code))


# ---------------------------------------------------------------- GPS: golfler courses, rounds

def gps_course(st, key):
    c = next((x for x in st.courses.values() if str(x.get("golfler_course_uuid")) == key), None) or \
        (st.courses.get(int(key)) if key.isdigit() else None)
    need(c and c.get("golfler_course_uuid"), "Course GPS data not found.", 404)
    return c


@route("GET", "v6/golfler_courses/search")
def gps_search(st, req):
    text, o = (req.q("q") or "").strip().lower(), origin(req, "latitude", "longitude")
    found = [c for c in st.courses.values() if c.get("golfler_course_uuid") and
             (text in c["name"].lower() or text in st.cities[c["city_id"]]["name"].lower())]
    found.sort(key=lambda c: miles(o[0], o[1], c["latitude"], c["longitude"]) if o else c["name"])
    return dict(golfler_courses=[dict(id=c["id"], golfler_course_uuid=c["golfler_course_uuid"], course_name=c["name"],
                                      city=st.cities[c["city_id"]]["name"], state=st.cities[c["city_id"]]["state"]) for c in found[:25]])


@route("GET", "v6/golfler_courses/{id}")
def gps_course_detail(st, req):
    c = gps_course(st, req.params["id"])
    tees = {t["name"].lower(): t["factor"] for t in st.seed["golf"]["tees"]}
    holes, details = [], []
    for x in golf(st, c)["holes"]:
        holes.append(dict(distance=x["len"], dragItemType="T", latitude=x["tee"][0], longitude=x["tee"][1], holeNo=x["number"],
                          hole_number=x["number"], holeNumber=x["number"], sentToServer=False,
                          distance_blue=float(int(x["len"] * tees.get("blue", 1))), distance_white=int(x["len"] * tees.get("white", 1)),
                          distance_red=float(int(x["len"] * tees.get("red", 1))), par=x["par"], hdcp=x["hdcp"], parDetails=x["par"]))
        details += [dict(drag_item_type="T", latitude=x["tee"][0], longitude=x["tee"][1], hole_number=x["number"]),
                    dict(drag_item_type="WF", latitude=x["green"][0], longitude=x["green"][1], hole_number=x["number"])]
    return dict(golfler_course=dict(course_name=c["name"], holes=holes, hole_details=details))


def round_user(st, rd, user_id=None, contact_id=None):
    ru = dict(id=st.next_id("round_user"), user_id=user_id, contact_id=contact_id, holes=[])
    for n in range(1, len(golf(st, rd["course"])["holes"]) + 1):
        hid = st.next_id("hole")
        st.holes[hid] = dict(round_id=rd["id"], hole_number=n, score=None, putts=None, fairway=None)
        ru["holes"].append(hid)
    return ru


@route("POST", "v6/game_play_rounds", user=True)
def start_round(st, req):
    c = gps_course(st, req.q("golfler_course_uuid") or "")
    now = datetime.now()
    rd = dict(id=st.next_id("round"), user_id=req.user["id"], uuid=c["golfler_course_uuid"], course=c, tee_type=req.q("tee_type"),
              has_quit=False, has_saved=False, created=now, updated=now, users=[])
    rd["users"].append(round_user(st, rd, user_id=req.user["id"]))
    st.rounds[rd["id"]] = rd
    return dict(game_play_round=round_json(st, req, rd))


@route("GET", "v6/game_play_rounds", user=True)
def rounds(st, req):
    uuid = req.q("golfler_course_uuid")
    mine = sorted((r for r in st.rounds.values() if r["user_id"] == req.user["id"] and not r["has_quit"]
                   and (not uuid or str(r["uuid"]) == uuid)), key=lambda r: r["created"], reverse=True)
    page_no, per = req.q("page", int, 1), req.q("per_page", int, 20)
    return dict(game_play_rounds=[round_json(st, req, r) for r in mine[(page_no - 1) * per: page_no * per]] if page_no >= 1 else [])


@route("GET", "v6/game_play_rounds/{id}", user=True)
def round_detail(st, req):
    return dict(game_play_round=round_json(st, req, owned(st.rounds, req.params["id"], req.user, "Round not found.")))


@route("PUT", "v6/game_play_round_user_holes", user=True)
def update_hole(st, req):
    hole = find(st.holes, req.q("id"), "Hole not found.")
    rd = owned(st.rounds, hole["round_id"], req.user, "Hole not found.")
    score, putts = req.q("score", int), req.q("putts", int)
    need(score is None or 1 <= score <= 20, "Score must be between 1 and 20.")
    need(putts is None or 0 <= putts <= 10, "Putts must be between 0 and 10.")
    need(score is None or putts is None or putts <= score, "Putts can't exceed the score.")
    hole.update({k: v for k, v in (("score", score), ("putts", putts), ("fairway", req.q("fairway"))) if v is not None})
    rd["updated"] = datetime.now()
    return dict(game_play_round=round_json(st, req, rd))


@route("PUT", "v6/game_play_rounds/{id}/save", user=True)
def save_round(st, req):
    rd = owned(st.rounds, req.params["id"], req.user, "Round not found.")
    rd["has_saved"], rd["updated"] = True, datetime.now()
    return dict(game_play_round=round_json(st, req, rd))


@route("DELETE", "v6/game_play_rounds", user=True)
def delete_round(st, req):
    rd = st.rounds.pop(owned(st.rounds, req.q("id"), req.user, "Round not found.")["id"])
    for ru in rd["users"]:
        for hid in ru["holes"]:
            st.holes.pop(hid, None)
    return {}


@route("POST", "v6/game_play_rounds/update_game_play_round_users", user=True)
def round_users(st, req):
    rd = owned(st.rounds, req.b("id"), req.user, "Round not found.")
    wanted = []
    for x in req.b("game_play_round_users") or []:
        uid, cid = x.get("user_id"), x.get("contact_id")
        need(uid is None or uid == req.user["id"], "Only you or your contacts can play in your round.")
        need(cid is None or owned(st.contacts, cid, req.user, "Contact not found."), "Contact not found.")
        need(uid or cid, "Each player needs a user_id or a contact_id.")
        wanted.append((uid, cid))
    need(wanted, "A round needs at least one player.")
    kept = {(ru["user_id"], ru["contact_id"]): ru for ru in rd["users"]}
    for ru in rd["users"]:
        if (ru["user_id"], ru["contact_id"]) not in wanted:
            for hid in ru["holes"]:
                st.holes.pop(hid, None)
    rd["users"] = [kept.get(w) or round_user(st, rd, *w) for w in dict.fromkeys(wanted)]
    rd["updated"] = datetime.now()
    return dict(game_play_round=round_json(st, req, rd))


# ---------------------------------------------------------------- web pages served to the app's web views and browser

def web_user(st, req):
    ott = req.q("ott")
    if ott and ott in st.otts:
        uid, until = st.otts.pop(ott)
        if until > datetime.now():
            sid = secrets.token_hex(16)
            st.web_sessions[sid] = uid
            req.set_cookie = "web_session=%s; Path=/web; HttpOnly" % sid
            return st.users[uid]
    cookie = SimpleCookie(req.h.headers.get("Cookie") or "")
    sid = cookie["web_session"].value if "web_session" in cookie else None
    return st.users.get(st.web_sessions.get(sid))


@route("GET", "web/membership", api=False)
def membership_page(st, req):
    u, back = web_user(st, req), req.q("redirect_url")
    link = "<p><a href='%s'>Back to the app</a></p>" % esc(back) if back else ""
    if u and is_member(u):
        m = u["membership"]
        body = "<h2>VIP membership</h2><p>%s, your membership runs from %s to %s.</p>" % (esc(u["first_name"]), m["start_date"], m["end_date"])
    else:
        body = ("<h2>VIP membership</h2><p>No booking fees, no service fees and price alerts on every course.</p>"
                "<p>%s</p><p>Membership sign-up is not offered by this server.</p>" % ("You are not a member yet." if u else "Sign in to the app first."))
    return page("VIP membership", body + link)


@route("GET", "web/rewards", api=False)
def rewards_page(st, req):
    u = web_user(st, req)
    need(u, "Sign in to see your rewards.", 401)
    rows = "".join("<li>%s &middot; %s: +%d / -%d points</li>" % (b["order_id"], esc(b["tee_time"]["course"]["name"]), b["points_earned"], b["points_used"])
                   for b in st.bookings.values() if b["user_id"] == u["id"] and b["status"] != "Cancelled")
    return page("My Rewards", "<h2>My Rewards</h2><p>%s, you have <b id='points'>%d</b> points (worth %s%.2f).</p>"
                "<p>Redeem at least %d at checkout.</p><ul>%s</ul>" % (esc(u["first_name"]), u["points"], st.cfg["symbol"],
                u["points"] / st.cfg["points_per_dollar"], st.cfg["min_points_allowed"], rows))


@route("GET", "web/rewards/summary", api=False)
def rewards_summary_page(st, req):
    u = web_user(st, req)
    need(u, "Sign in to see your rewards.", 401)
    return page("Rewards", "<p><b>%d</b> points</p>" % u["points"])


@route("GET", "web/store", api=False)
def store_page(st, req):
    return page(st.pages["store"]["title"], st.pages["store"]["body"])


@route("GET", "web/contests/{id}", api=False)
def contest_page(st, req):
    c = find({x["id"]: x for x in st.seed["contests"]}, req.params["id"], "Contest not found.")
    done = req.q("entered")
    form = ("<p>You're entered. Good luck!</p>" if done else
            "<form method='post' action='/web/contests/%d/entries'><input type='hidden' name='device_uuid' value='%s'>"
            "<label>E-mail<input name='email' type='email' required></label><button>Enter</button></form>" % (c["id"], esc(req.q("device_uuid"))))
    return page(c["name"], "<h2>%s</h2><p>Win %s. Ends %s.</p>%s<button onclick='window.Android&&Android.close()'>Close</button>"
                % (esc(c["name"]), esc(c["prize"]), c["ends"], form))


@route("POST", "web/contests/{id}/entries", api=False)
def contest_entry(st, req):
    c = find({x["id"]: x for x in st.seed["contests"]}, req.params["id"], "Contest not found.")
    need(valid_email(req.b("email")), "Please enter a valid e-mail address.")
    st.contest_entries.append(dict(contest_id=c["id"], email=req.b("email"), device_uuid=req.b("device_uuid"), at=fmt_utc(datetime.now())))
    return Html("", 303, {"Location": "/web/contests/%d?entered=1" % c["id"]})


@route("GET", "web/providers/{code}", api=False)
def provider_page(st, req):
    p = st.providers.get(req.params["code"])
    need(p, "Provider not found.", 404)
    tid = req.q("tee_time")
    what = ""
    if tid:
        tt = tee_time_by_id(st, tid)
        what = "<p>%s at %s, %s%.2f per player.</p>" % (esc(tt["course"]["name"]), tt["at"].strftime("%a %d %b %H:%M"), st.cfg["symbol"], tt["price"])
    return page(p["name"], "<h2>%s</h2>%s<p>Bookings on this site are completed with the provider.</p>" % (esc(p["name"]), what))


@route("GET", "web/courses/{slug}", api=False)
def course_page(st, req):
    c = course_by_key(st, req.params["slug"])
    return page(c["name"], "<h2>%s</h2><p>%s</p><p>%s &middot; %s</p>" % (esc(c["name"]), esc(c.get("description")), esc(c.get("address")), esc(c.get("phone"))))


@route("GET", "web/password-reset", api=False)
def reset_page(st, req):
    tok = req.q("token") or ""
    need(tok in st.reset_tokens and st.reset_tokens[tok][1] > datetime.now(), "This link has expired.", 410)
    return page("Reset password", "<h2>Choose a new password</h2><form method='post'><input type='hidden' name='token' value='%s'>"
                "<label>New password<input type='password' name='password' required></label><button>Save</button></form>" % esc(tok))


@route("POST", "web/password-reset", api=False)
def reset_submit(st, req):
    tok = req.b("token") or ""
    need(tok in st.reset_tokens and st.reset_tokens[tok][1] > datetime.now(), "This link has expired.", 410)
    need(len(req.b("password") or "") >= st.cfg["min_password_length"], "Password must be at least %d characters." % st.cfg["min_password_length"])
    uid, _ = st.reset_tokens.pop(tok)
    st.users[uid]["password"] = pw_hash(req.b("password"))
    return page("Password changed", "<p>Your password was changed. Sign in with it in the app.</p>")


@route("GET", "l/{code}", api=False)
def short_link(st, req):
    need(req.params["code"] in st.links, "Link not found.", 404)
    return Html("", 302, {"Location": req.base + st.links[req.params["code"]]})


@route("GET", "explore/.*", api=False)
def explore_page(st, req):
    return page("Open in the app", "<p>Open this link on a phone with the app installed.</p>")


@route("GET", "static/img/{name}.png", api=False)
def static_img(st, req):
    return Html(png(req.params["name"]), ctype="image/png")


# ---------------------------------------------------------------- HTTP plumbing

class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    state = None
    verbose = False

    def log_message(self, fmt, *args):
        if self.verbose:
            sys.stderr.write("%s %s\n" % (self.log_date_time_string(), fmt % args))

    def do_GET(self):
        self.dispatch()

    do_POST = do_PUT = do_PATCH = do_DELETE = do_GET

    def send(self, status, payload, ctype="application/json; charset=utf-8", headers=None):
        data = payload if isinstance(payload, bytes) else payload.encode() if isinstance(payload, str) else json.dumps(payload, default=str).encode()
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        for k, v in (headers or {}).items():
            self.send_header(k, v)
        self.end_headers()
        self.wfile.write(data)

    def read_body(self):
        if "chunked" not in (self.headers.get("Transfer-Encoding") or "").lower():
            return self.rfile.read(int(self.headers.get("Content-Length") or 0))
        out = b""
        while True:
            size = int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)
            if size == 0:
                while self.rfile.readline() not in (b"\r\n", b"\n", b""):
                    pass
                return out
            out += self.rfile.read(size)
            self.rfile.readline()

    def dispatch(self):
        st, url = self.state, urlsplit(self.path)
        raw = self.read_body()
        is_api = url.path.startswith("/api/")
        try:
            hit = [(fn, m.groupdict(), user) for method, rx, fn, user in ROUTES if (m := rx.match(url.path)) and method == self.command]
            if not hit:
                allowed = any(rx.match(url.path) for _, rx, _, _ in ROUTES)
                raise ApiError(405 if allowed else 404, "Method not allowed." if allowed else "Not found.")
            fn, params, needs_user = hit[0]
            if is_api and not url.path.startswith("/api/v6/webviews/"):
                key, want = self.headers.get("X-Api-Key"), st.cfg.get("api_key")
                if not key or (want and not hmac.compare_digest(key, want)):
                    raise ApiError(403, "Missing or invalid API key.")
            ctype = self.headers.get("Content-Type") or ""
            if url.path.startswith("/uploads/"):
                body = raw
            elif "application/x-www-form-urlencoded" in ctype:
                body = {k: v[0] for k, v in parse_qs(raw.decode(), keep_blank_values=True).items()}
            else:
                try:
                    body = json.loads(raw) if raw.strip() else {}
                except ValueError:
                    raise ApiError(400, "The request body is not valid JSON.")
            with LOCK:
                user = st.users.get(st.tokens.get(self.headers.get("X-Api-User-Token") or "")) if is_api else None
                if needs_user and user is None:
                    raise ApiError(401, "Your session has expired. Please sign in again.")
                req = Req(self, params, body, user, parse_qs(url.query, keep_blank_values=True))
                out = fn(st, req)
            if isinstance(out, Html):
                headers = dict(out.headers, **({"Set-Cookie": req.set_cookie} if req.set_cookie else {}))
                self.send(out.status, out.text, out.ctype, headers)
            else:
                self.send(200, out)
        except ApiError as e:
            if is_api or self.command != "GET" and "json" in (self.headers.get("Content-Type") or "") or url.path.startswith("/uploads/"):
                self.send(e.status, e.body)
            else:
                self.send(e.status, page("Error", "<p class='err'>%s</p>" % esc(e.body["error"])).text, "text/html; charset=utf-8")
        except Exception as e:  # malformed values in a body end here too; the traceback goes to stderr
            import traceback
            traceback.print_exc()
            bad_input = isinstance(e, (ValueError, TypeError, AttributeError))
            self.send(422 if bad_input else 500, dict(error=("Invalid request: %s" if bad_input else "Internal server error: %s") % e))


# ---------------------------------------------------------------- test hooks (used by src/test only)

@route("POST", "test/seed", api=False)
def test_seed(st, req):
    """Merges the body over the live seed, as a --seed file does at start: affiliate values, users (a paid
    membership exists only where a test's own body grants it)."""
    st.seed = merge(st.seed, {k: v for k, v in req.body.items() if k != "users"})
    for u in req.body.get("users", []):
        st.add_user(u)
        st.ids["user"] = max(st.ids["user"], u["id"])
        for b in u.get("bookings") or []:
            st.seed_booking(u["id"], b)
    return dict(ok=True)


@route("GET", "test/state/{key}", api=False)
def test_state(st, req):
    """What the server received, for tests to check (e.g. course suggestions)."""
    return {req.params["key"]: getattr(st, req.params["key"])}


def load_seed(paths):
    with open(os.path.join(HERE, "seed.json")) as f:
        seed = json.load(f)
    for p in paths:
        with open(p) as f:
            seed = merge(seed, json.load(f))
    return seed


def main():
    ap = argparse.ArgumentParser(description="The app's stand-in backend.")
    ap.add_argument("--port", type=int, default=18080)
    ap.add_argument("--seed", action="append", default=[], help="extra seed JSON merged over the default (repeatable)")
    ap.add_argument("--api-key", help="accept only this X-Api-Key (default: any non-empty key, or config.api_key)")
    ap.add_argument("--verbose", action="store_true", help="log every request to stderr")
    args = ap.parse_args()
    seed = load_seed(args.seed)
    if args.api_key:
        seed["config"]["api_key"] = args.api_key
    Handler.state, Handler.verbose = State(seed), args.verbose
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    server.daemon_threads = True
    print("stub server ready on http://127.0.0.1:%d/api/" % server.server_port, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
