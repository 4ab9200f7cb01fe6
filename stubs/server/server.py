#!/usr/bin/env python3
"""Stand-in for the app's service-center server, which cannot be had here.

It plays both servers the app talks to: the main server (terms, centers of a
province) and a center's user server (accounts, tokens, users and their
pressure, after-service and meter records), following
src/main/java/com/belralin/gsv2/http/service/UserService.kt. Every reply is
HTTP 200 with JSON {"code", "message", "data"}; code 200 means success.

    python3 stubs/server/server.py --port 0 [--data DIR]

prints its base URL (http://127.0.0.1:N) on stdout. State lives in memory and
in DIR/state.json; meter images are saved under DIR/images. Without --data a
temporary folder is used and removed on exit. Python 3 standard library only.
"""
import argparse
import copy
import email.parser
import email.policy
import hashlib
import json
import math
import os
import secrets
import signal
import sys
import tempfile
import threading
import time
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
TOKEN_TTL_MS = 30 * 24 * 3600 * 1000
TOKENS_PER_ACCOUNT = 10
MAX_BODY = 16 * 1024 * 1024
MAX_PAGE_SIZE = 100

# Constant names of classes.enums.sido.SIDO.
SIDO_NAMES = ("Seoul", "Incheon", "Daejeon", "Gwangju", "Daegu", "Ulsan", "Busan", "Sejong", "Gangwon",
              "Gyeonggi", "Chungbuk", "Chungnam", "Jeonbuk", "Jeonnam", "Gyeongbuk", "Gyeongnam", "Jeju")

# This server as a center: the Seoul 종로구 one of centers.json.
STATUS = {
    "id": "stub-seoul-jongno",
    "serverName": "종로 가스안전센터",
    "vendor": "stub",
    "type": "USER",
    "sido": "Seoul",
    "sigugun": "SeoulJongno",
    "address": {"sido": "서울특별시", "sigugun": "종로구", "road": "세종대로 1", "detail": "1층"},
    "telePhones": ["02-0000-0001"],
}


class ApiError(Exception):
    def __init__(self, code, message):
        super().__init__(message)
        self.code = code
        self.message = message


def now_ms():
    return int(time.time() * 1000)


def need(cond, message, code=400):
    if not cond:
        raise ApiError(code, message)


def is_str(v):
    return isinstance(v, str)


def is_int(v):
    return isinstance(v, int) and not isinstance(v, bool)


class Store:
    """All state, guarded by one lock and written to state.json after each change."""

    def __init__(self, folder):
        self.folder = folder
        self.images = os.path.join(folder, "images")
        os.makedirs(self.images, exist_ok=True)
        self.path = os.path.join(folder, "state.json")
        self.lock = threading.Lock()
        self.state = {"accounts": {}, "tokens": {}}
        if os.path.exists(self.path):
            with open(self.path, encoding="utf-8") as f:
                self.state = json.load(f)

    def save(self):
        tmp = self.path + ".tmp"
        with open(tmp, "w", encoding="utf-8") as f:
            json.dump(self.state, f, ensure_ascii=False)
        os.replace(tmp, self.path)

    # accounts and tokens

    @staticmethod
    def hash_password(password, salt):
        return hashlib.pbkdf2_hmac("sha256", password.encode("utf-8"), bytes.fromhex(salt), 100_000).hex()

    def issue_token(self, account_id):
        tokens = self.state["tokens"]
        now = now_ms()
        for t in [t for t, v in tokens.items() if v["timeOut"] <= now]:
            del tokens[t]
        own = sorted((v["loginTime"], t) for t, v in tokens.items() if v["id"] == account_id)
        for _, t in own[:max(0, len(own) - TOKENS_PER_ACCOUNT + 1)]:
            del tokens[t]
        token = secrets.token_urlsafe(32)
        tokens[token] = {"id": account_id, "loginTime": now, "timeOut": now + TOKEN_TTL_MS}
        return self.user_login(token)

    def user_login(self, token):
        t = self.state["tokens"][token]
        account = self.state["accounts"][t["id"]]
        return {"id": t["id"], "admin": account["admin"], "permissions": account["permissions"],
                "loginTime": t["loginTime"], "timeOut": t["timeOut"], "token": token}

    def account_of(self, token):
        t = self.state["tokens"].get(token) if token else None
        need(t is not None, "로그인 정보가 없습니다. 다시 로그인하세요.", 401)
        need(t["timeOut"] > now_ms(), "로그인이 만료되었습니다. 다시 로그인하세요.", 401)
        return self.state["accounts"][t["id"]]

    def register(self, body):
        need(isinstance(body, dict) and is_str(body.get("id")) and is_str(body.get("password"))
             and body["id"] and body["password"], "아이디와 비밀번호를 입력해야 합니다.")
        need(body["id"] not in self.state["accounts"], "이미 사용 중인 아이디입니다.", 409)
        salt = secrets.token_hex(16)
        self.state["accounts"][body["id"]] = {
            "salt": salt, "password": self.hash_password(body["password"], salt),
            "admin": False, "permissions": [], "users": {}, "notifications": {}}
        return self.issue_token(body["id"])

    def login(self, q):
        if "token" in q:
            self.account_of(q["token"])
            return self.user_login(q["token"])
        need("id" in q and "password" in q, "아이디와 비밀번호를 입력해야 합니다.")
        account = self.state["accounts"].get(q["id"])
        need(account is not None, "존재하지 않는 아이디입니다.", 404)
        need(secrets.compare_digest(account["password"], self.hash_password(q["password"], account["salt"])),
             "비밀번호가 일치하지 않습니다.", 401)
        return self.issue_token(q["id"])

    # users and their records

    @staticmethod
    def user_of(account, user_id):
        need(is_str(user_id) and user_id, "사용자 아이디가 없습니다.")
        user = account["users"].get(user_id)
        need(user is not None, "존재하지 않는 사용자입니다.", 404)
        return user

    def create_user(self, account, body):
        need(isinstance(body, dict), "요청 형식이 올바르지 않습니다.")
        address = body.get("address")
        need(is_str(body.get("userId")) and body["userId"], "사용자 아이디를 입력해야 합니다.")
        need(is_str(body.get("userName")) and is_str(body.get("telephone")), "이름과 전화번호가 필요합니다.")
        need(isinstance(address, dict) and all(is_str(address.get(k)) for k in ("sido", "sigugun", "road"))
             and (address.get("detail") is None or is_str(address["detail"])), "주소가 올바르지 않습니다.")
        need(body["userId"] not in account["users"], "이미 있는 사용자 아이디입니다.", 409)
        user = {"userId": body["userId"], "userName": body["userName"],
                "address": {k: address.get(k) or "" for k in ("sido", "sigugun", "road", "detail")},
                "telePhone": body["telephone"],
                "pressData": {"size": 0, "data": []}, "asData": {"size": 0, "data": []},
                "meterData": {"size": 0, "data": []}, "registrationDate": now_ms()}
        account["users"][user["userId"]] = user
        return user

    @staticmethod
    def search(account, q):
        try:
            page, size = int(q.get("page", "1")), int(q.get("size", "10"))
        except ValueError:
            raise ApiError(400, "page와 size는 숫자여야 합니다.")
        need(page >= 1 and 1 <= size <= MAX_PAGE_SIZE, "page는 1 이상, size는 1~%d 이어야 합니다." % MAX_PAGE_SIZE)
        users = sorted(account["users"].values(), key=lambda u: u["registrationDate"])
        data = users[(page - 1) * size: page * size]
        return {"page": page, "totalPage": math.ceil(len(users) / size), "size": len(data),
                "totalSize": len(users), "data": data}

    @staticmethod
    def add_record(user, key, record):
        """Adds a record to a {size, data} set kept sorted by time; an equal time replaces. Returns the replaced one."""
        records = user[key]["data"]
        old = next((r for r in records if r["time"] == record["time"]), None)
        if old is not None:
            records.remove(old)
        records.append(record)
        records.sort(key=lambda r: r["time"])
        user[key]["size"] = len(records)
        return old

    def update_as(self, account, body):
        need(isinstance(body, dict), "요청 형식이 올바르지 않습니다.")
        user = self.user_of(account, body.get("userId"))
        a = body.get("afterService")
        need(isinstance(a, dict) and is_int(a.get("code")) and is_str(a.get("message")) and is_int(a.get("time")),
             "AS 요청 내용이 올바르지 않습니다.")
        self.add_record(user, "asData", {"code": a["code"], "message": a["message"], "time": a["time"]})

    def update_pressure(self, account, body):
        need(isinstance(body, dict), "요청 형식이 올바르지 않습니다.")
        user = self.user_of(account, body.get("userId"))
        p = body.get("pressure")
        need(isinstance(p, dict) and isinstance(p.get("isInner"), bool) and is_int(p.get("time"))
             and is_str(p.get("macAddress")) and isinstance(p.get("data"), dict), "압력 기록이 올바르지 않습니다.")
        lists = [p["data"].get(k) for k in ("outList", "inList")]
        need(all(isinstance(l, list) and all(is_int(v) for v in l) for l in lists), "압력 측정값이 올바르지 않습니다.")
        self.add_record(user, "pressData", {"isInner": p["isInner"], "time": p["time"], "macAddress": p["macAddress"],
                                            "data": {"outList": lists[0], "inList": lists[1]}})

    def update_meter(self, account, parts):
        user = self.user_of(account, parts.get("userId", (None, b""))[1].decode("utf-8", "replace"))
        try:
            m = json.loads(parts["meter"][1])
        except (KeyError, ValueError):
            raise ApiError(400, "검침 기록이 없습니다.")
        need(isinstance(m, dict) and is_int(m.get("time")) and is_int(m.get("data")), "검침 기록이 올바르지 않습니다.")
        filename, image = parts.get("image", (None, b""))
        need(image, "검침 사진이 없습니다.")
        ext = os.path.splitext(filename or "")[1].lower()
        name = uuid.uuid4().hex + (ext if ext[1:].isalnum() and len(ext) <= 6 else ".jpg")
        with open(os.path.join(self.images, name), "wb") as f:
            f.write(image)
        old = self.add_record(user, "meterData", {"time": m["time"], "data": m["data"], "picture": "images/" + name})
        if old is not None and old["picture"].startswith("images/"):
            try:
                os.remove(os.path.join(self.folder, old["picture"]))
            except OSError:
                pass

    def update_notification(self, account, body):
        need(isinstance(body, dict) and is_str(body.get("token")) and body["token"], "알림 토큰이 없습니다.")
        self.user_of(account, body.get("userId"))
        account["notifications"][body["userId"]] = body["token"]


def parse_multipart(content_type, body):
    """{name: (filename or None, bytes)} of a multipart/form-data body."""
    msg = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(
        b"Content-Type: " + content_type.encode("latin-1") + b"\r\n\r\n" + body)
    need(msg.is_multipart(), "multipart 요청이어야 합니다.")
    parts = {}
    for part in msg.iter_parts():
        name = part.get_param("name", header="content-disposition")
        if name:
            parts[name] = (part.get_filename(), part.get_payload(decode=True) or b"")
    return parts


class Handler(BaseHTTPRequestHandler):
    timeout = 30
    store = None
    base_url = ""

    def reply(self, code, message, data=None):
        raw = json.dumps({"code": code, "message": message, "data": data}, ensure_ascii=False).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)

    def do_GET(self):
        self.handle_api("GET")

    def do_POST(self):
        self.handle_api("POST")

    def handle_api(self, method):
        url = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        route = ROUTES.get((method, url.path.rstrip("/") or "/"))
        try:
            # The whole body is read first, so a refusal never leaves unread bytes behind.
            length = self.headers.get("Content-Length", "0").strip()
            length = int(length) if length.isdigit() else -1
            need(0 <= length <= MAX_BODY, "요청이 너무 큽니다.", 413)
            self.raw = self.rfile.read(length)
            need(route is not None, "없는 주소입니다.", 404)
            message, data = route(self, q)
        except ApiError as e:
            self.reply(e.code, e.message)
        else:
            self.reply(200, message, data)

    def json_body(self):
        try:
            return json.loads(self.raw.decode("utf-8"))
        except ValueError:
            raise ApiError(400, "JSON 요청이어야 합니다.")

    def account(self):
        return self.store.account_of(self.headers.get("Authorization", "").strip())

    # Routes: each returns (message, data) or raises ApiError. Data read from the store is
    # copied under the lock, since the reply is written after the lock is released.

    def status(self, q):
        return "서버 정상", dict(STATUS, webAddress=self.base_url)

    def centers(self, q):
        need(q.get("type") in SIDO_NAMES, "알 수 없는 시도입니다: %s" % q.get("type", ""))
        with open(os.path.join(HERE, "centers.json"), encoding="utf-8") as f:
            centers = json.load(f).get(q["type"], [])
        return "센터 %d곳" % len(centers), [dict(c, webAddress=self.base_url) for c in centers]

    def term(self, q):
        with open(os.path.join(HERE, "terms.md"), encoding="utf-8") as f:
            return "약관", f.read()

    def register(self, q):
        body = self.json_body()
        with self.store.lock:
            login = self.store.register(body)
            self.store.save()
        return "회원가입이 완료되었습니다.", login

    def login(self, q):
        with self.store.lock:
            login = self.store.login(q)
            self.store.save()
        return "로그인되었습니다.", login

    def create_user(self, q):
        with self.store.lock:
            account = self.account()
            user = copy.deepcopy(self.store.create_user(account, self.json_body()))
            self.store.save()
        return "사용자가 생성되었습니다.", user

    def search_users(self, q):
        with self.store.lock:
            page = copy.deepcopy(self.store.search(self.account(), q))
        return "사용자 %d명" % page["totalSize"], page

    def get_user(self, q):
        with self.store.lock:
            user = copy.deepcopy(self.store.user_of(self.account(), q.get("userId")))
        return "사용자 정보", user


def updater(what, message):
    """A route storing one record through Store.<what>; its data is true."""
    def route(handler, q):
        with handler.store.lock:
            account = handler.account()
            if what == "update_meter":
                ctype = handler.headers.get("Content-Type", "")
                need(ctype.startswith("multipart/"), "multipart 요청이어야 합니다.")
                body = parse_multipart(ctype, handler.raw)
            else:
                body = handler.json_body()
            getattr(handler.store, what)(account, body)
            handler.store.save()
        return message, True
    return route


ROUTES = {
    ("GET", "/api/gsv/server/status"): Handler.status,
    ("GET", "/api/gsv/server/search"): Handler.centers,
    ("GET", "/api/gsv/term"): Handler.term,
    ("POST", "/api/gsv/user/register"): Handler.register,
    ("GET", "/api/gsv/user/login"): Handler.login,
    ("POST", "/api/gsv/user/create"): Handler.create_user,
    ("GET", "/api/gsv/user/search"): Handler.search_users,
    ("GET", "/api/gsv/user"): Handler.get_user,
    ("POST", "/api/gsv/user/as/update"): updater("update_as", "AS 요청이 접수되었습니다."),
    ("POST", "/api/gsv/user/pressure/update"): updater("update_pressure", "압력 기록이 저장되었습니다."),
    ("POST", "/api/gsv/user/meter/update"): updater("update_meter", "검침 기록이 저장되었습니다."),
    ("POST", "/api/gsv/user/notification/update"): updater("update_notification", "알림 토큰이 저장되었습니다."),
}


def main():
    ap = argparse.ArgumentParser(description="Stand-in for the app's server.")
    ap.add_argument("--port", type=int, default=0, help="port on 127.0.0.1 (0: any free port)")
    ap.add_argument("--data", help="folder for state.json and images (default: a temporary folder)")
    args = ap.parse_args()
    signal.signal(signal.SIGTERM, lambda *_: sys.exit(0))
    tmp = None if args.data else tempfile.TemporaryDirectory(prefix="gsv-server-")
    folder = args.data or tmp.name
    os.makedirs(folder, exist_ok=True)
    Handler.store = Store(folder)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    Handler.base_url = "http://127.0.0.1:%d" % server.server_address[1]
    print(Handler.base_url, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()
        if tmp:
            tmp.cleanup()


if __name__ == "__main__":
    main()
