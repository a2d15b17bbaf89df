#!/usr/bin/env python3
"""Stand-in for the app's API server, which can't be had.

python3 standard library only; listens on 127.0.0.1, port from the first argument (default 17954,
the same as AppData.SERVER). It reads `param=<json>` as UtilHttp posts it and answers each action
key of the app's URL map: device users, login, remind words, version info, books with their
chapters, favourites, coins and purchases, pay orders, and serves cover images and chapter audio.
Accounts, books, remind words and version come from data/server.json; users, favourites,
purchases and orders are kept in memory. POST /coins {"user_id", "coins"} gives a user coins: only
tests call it.
"""
import io
import json
import math
import re
import secrets
import struct
import sys
import threading
import time
import wave
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path

DATA = json.loads((Path(__file__).parent / "data" / "server.json").read_text("utf-8"))
BOOKS = {b["id"]: b for b in DATA["books"]}
ACTIONS = ["URL_AUTO_REGISGER", "URL_LOGIN", "URL_GET_USERINFO", "URL_REMIND_LIST",
           "URL_CHECK_VERSION", "URL_BOOK_INFO", "URL_ADD_FAVORITE", "URL_BUY_BOOK",
           "URL_SINGLE_QIHU_PAY"]

lock = threading.Lock()
users = {}        # user id -> {"coins", "bought": set of book ids and chapter ids, "favorites"}
accounts = {}     # username -> (password, user id)
orders = {}       # token -> {"user", "product", "seckey"}


def new_user():
    uid = len(users) + 1
    users[uid] = {"coins": 0, "bought": set(), "favorites": set()}
    return uid


for account in DATA["accounts"]:
    accounts[account["username"]] = (account["password"], new_user())


def ok(**fields):
    return dict(statusCode="success", **fields)


def fail(info, code="failure"):
    return {"statusCode": code, "statusCodeInfo": info}


def user_info(uid):
    return {"id": uid, "kubi": users[uid]["coins"]}


def book_info(book, uid, base):
    bought = users[uid]["bought"] if uid in users else set()
    chapters = []
    for n in range(1, book["sections"] + 1):
        cid = book["id"] * 1000 + n
        status = 2 if n <= book["free"] else 1 if (cid in bought or book["id"] in bought) else 0
        chapters.append({"id": cid, "section_title": "第%d章" % n, "buy_status": status,
                         "mp3_url": "%s/audio/%d/%d.wav" % (base, book["id"], cid)})
    vo = {k: book.get(k) for k in ("book_name", "anchor", "book_author", "book_outline",
                                   "book_status_str", "public_time", "channelTagList",
                                   "contentTagList", "priceSchemeVO")}
    vo.update(book_img="%s/cover/%d.png" % (base, book["id"]), bookArticleVOList=chapters)
    return vo


def buy(uid, p):
    book = BOOKS.get(p.get("book_id"))
    if book is None:
        return fail("书籍不存在")
    price, article = book["priceSchemeVO"], p.get("article_id", 0)
    if article:
        if article // 1000 != book["id"] or not 0 < article % 1000 <= book["sections"]:
            return fail("章节不存在")
        if price["kubitype"] not in ("1", "3"):
            return fail("本书只能整本购买")
        cost, item = price["kubi_article"], article
    else:
        if price["kubitype"] not in ("2", "3"):
            return fail("本书只能按章节购买")
        cost, item = price["kubi"], book["id"]
    user = users[uid]
    if item in user["bought"] or book["id"] in user["bought"]:
        return ok()
    if user["coins"] < cost:
        return fail("酷币余额不足，需要%d酷币，当前%d酷币" % (cost, user["coins"]))
    user["coins"] -= cost
    user["bought"].add(item)
    return ok()


def answer(action, p, base):
    uid = (p.get("baseInfo") or {}).get("user_id", 0)
    if action == "getApiAddress":
        return ok(apiAddressList=[{"title": a, "path": "%s/%s" % (base, a)} for a in ACTIONS])
    if action == "URL_AUTO_REGISGER":
        return ok(userInfo=user_info(uid if uid in users else new_user()))
    if action == "URL_LOGIN":
        account = accounts.get(p.get("username"))
        if account is None or account[0] != p.get("password"):
            return fail("用户名或密码错误")
        return ok(userInfo=user_info(account[1]))
    if action == "URL_REMIND_LIST":
        return ok(remindList=DATA["remindList"])
    if action == "URL_CHECK_VERSION":
        return ok(versionInfo=DATA["versionInfo"])
    if action == "URL_BOOK_INFO":
        book = BOOKS.get(p.get("book_id"))
        return ok(bookInfo=book_info(book, uid, base)) if book else fail("书籍不存在")
    if uid not in users:
        return fail("用户不存在", "userInvalid")
    if action == "URL_GET_USERINFO":
        return ok(userInfo=user_info(uid))
    if action == "URL_ADD_FAVORITE":
        if p.get("bid") not in BOOKS:
            return fail("书籍不存在")
        users[uid]["favorites"].add(p["bid"])
        return ok()
    if action == "URL_BUY_BOOK":
        return buy(uid, p)
    if action == "URL_SINGLE_QIHU_PAY":
        token, seckey = secrets.token_hex(16), secrets.token_hex(8)
        orders[token] = {"user": uid, "product": p.get("recharge_product_id"), "seckey": seckey}
        return ok(token=token, seckey=seckey)
    return None


def cover_png(book_id):
    """A 64x64 cover of one solid colour that tells the books apart."""
    rgb = bytes(((book_id * 70) % 256, (book_id * 150) % 256, (book_id * 40 + 120) % 256))
    raw = b"".join(b"\0" + rgb * 64 for _ in range(64))

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 64, 64, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


def chapter_wav(chapter_id):
    """20 seconds of 8 kHz mono tone, its pitch set by the chapter."""
    freq, out = 200 + chapter_id % 1000 * 10, io.BytesIO()
    with wave.open(out, "wb") as w:
        w.setnchannels(1)
        w.setsampwidth(1)
        w.setframerate(8000)
        w.writeframes(bytes(int(128 + 60 * math.sin(2 * math.pi * freq * i / 8000))
                            for i in range(8000 * 20)))
    return out.getvalue()


class Handler(BaseHTTPRequestHandler):
    def send(self, body, kind, pace=0):
        self.send_response(200)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        step = 8192 if pace else len(body)
        for i in range(0, len(body), step):
            self.wfile.write(body[i:i + step])
            time.sleep(pace)

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("utf-8")
        action = self.path.strip("/")
        if action == "coins":
            p = json.loads(body)
            with lock:
                users[p["user_id"]]["coins"] += p["coins"]
                reply = {"coins": users[p["user_id"]]["coins"]}
        else:
            p = json.loads(body[len("param="):]) if body.startswith("param=") else {}
            with lock:
                reply = answer(action, p, "http://" + self.headers["Host"])
        if reply is None:
            return self.send_error(404)
        reply.setdefault("systemTime", int(time.time() * 1000))
        self.send(json.dumps(reply, ensure_ascii=False).encode("utf-8"), "application/json; charset=utf-8")

    def do_GET(self):
        m = re.fullmatch(r"/cover/(\d+)\.png", self.path)
        if m and int(m.group(1)) in BOOKS:
            return self.send(cover_png(int(m.group(1))), "image/png")
        m = re.fullmatch(r"/audio/(\d+)/(\d+)\.wav", self.path)
        if m and int(m.group(1)) in BOOKS and int(m.group(2)) // 1000 == int(m.group(1)):
            return self.send(chapter_wav(int(m.group(2))), "audio/x-wav", pace=0.02)
        self.send_error(404)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 17954
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
