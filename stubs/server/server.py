#!/usr/bin/env python3
"""Stand-in for the app's service-center server, which cannot be had here.

It plays both servers of src/main/java/com/belralin/gsv2/http/service/UserService.kt:
the main server (terms, centers of a province) and a center's user server
(accounts, tokens, users and their pressure, after-service and meter records).
Every reply is HTTP 200 with JSON {"code", "message", "data"}; code 200 means success.

    python3 stubs/server/server.py --port 0 [--data DIR]

prints its base URL on stdout. State lives in memory and in DIR/state.json, meter
images under DIR/images; without --data, in a temporary folder removed on exit.
"""
import argparse
import email.parser
import email.policy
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

# This server as a center: the Seoul 종로구 one of centers.json.
STATUS = {"id": "stub-seoul-jongno", "serverName": "종로 가스안전센터", "vendor": "stub", "type": "USER",
          "sido": "Seoul", "sigugun": "SeoulJongno",
          "address": {"sido": "서울특별시", "sigugun": "종로구", "road": "세종대로 1", "detail": "1층"},
          "telePhones": ["02-0000-0001"]}


class ApiError(Exception):
    """A refusal: its code and message become the reply."""


def need(cond, message, code=400):
    if not cond:
        raise ApiError(code, message)


def now_ms():
    return int(time.time() * 1000)


class Store:
    """All state, in memory and in state.json (written after each change); meter images under images/."""

    def __init__(self, folder):
        self.images = os.path.join(folder, "images")
        os.makedirs(self.images, exist_ok=True)
        self.path = os.path.join(folder, "state.json")
        self.state = {"accounts": {}, "tokens": {}}
        if os.path.exists(self.path):
            with open(self.path, encoding="utf-8") as f:
                self.state = json.load(f)
        self.accounts, self.tokens = self.state["accounts"], self.state["tokens"]

    def save(self):
        with open(self.path, "w", encoding="utf-8") as f:
            json.dump(self.state, f, ensure_ascii=False)

    def issue_token(self, account_id):
        token = secrets.token_urlsafe(32)
        self.tokens[token] = {"id": account_id, "admin": False, "permissions": [], "loginTime": now_ms(),
                              "timeOut": now_ms() + TOKEN_TTL_MS, "token": token}
        self.save()
        return self.tokens[token]

    def account_of(self, token):
        """The account a token (its UserLogin) belongs to; refused when unknown or expired."""
        login = self.tokens.get(token)
        need(login is not None, "로그인 정보가 없습니다. 다시 로그인하세요.", 401)
        need(login["timeOut"] > now_ms(), "로그인이 만료되었습니다. 다시 로그인하세요.", 401)
        return self.accounts[login["id"]]

    @staticmethod
    def user_of(account, user_id):
        user = account["users"].get(user_id)
        need(user is not None, "존재하지 않는 사용자입니다.", 404)
        return user

    def add_record(self, account, user_id, key, record):
        records = self.user_of(account, user_id)[key]
        records["data"].append(record)
        records["data"].sort(key=lambda r: r["time"])
        records["size"] = len(records["data"])
        self.save()


def parse_multipart(content_type, body):
    """{name: (filename or None, bytes)} of a multipart/form-data body."""
    msg = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(
        b"Content-Type: " + content_type.encode("latin-1") + b"\r\n\r\n" + body)
    return {part.get_param("name", header="content-disposition"):
            (part.get_filename(), part.get_payload(decode=True) or b"") for part in msg.iter_parts()}


class Handler(BaseHTTPRequestHandler):
    store = None
    lock = threading.Lock()
    base_url = ""

    def handle_api(self):
        url = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        self.raw = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        route = ROUTES.get((self.command, url.path.rstrip("/")))
        with self.lock:
            try:
                need(route is not None, "없는 주소입니다.", 404)
                message, data = route(self, q)
                reply = {"code": 200, "message": message, "data": data}
            except ApiError as e:
                reply = {"code": e.args[0], "message": e.args[1], "data": None}
            except (KeyError, ValueError, TypeError):
                reply = {"code": 400, "message": "요청 형식이 올바르지 않습니다.", "data": None}
            raw = json.dumps(reply, ensure_ascii=False).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)

    do_GET = do_POST = handle_api

    def body(self):
        return json.loads(self.raw.decode("utf-8"))

    def account(self):
        return self.store.account_of(self.headers.get("Authorization"))

    # Routes: each returns (message, data) or raises ApiError.

    def status(self, q):
        return "서버 정상", dict(STATUS, webAddress=self.base_url)

    def centers(self, q):
        with open(os.path.join(HERE, "centers.json"), encoding="utf-8") as f:
            centers = json.load(f).get(q["type"], [])
        return "센터 %d곳" % len(centers), [dict(c, webAddress=self.base_url) for c in centers]

    def term(self, q):
        with open(os.path.join(HERE, "terms.md"), encoding="utf-8") as f:
            return "약관", f.read()

    def register(self, q):
        body = self.body()
        need(body["id"] and body["password"], "아이디와 비밀번호를 입력해야 합니다.")
        need(body["id"] not in self.store.accounts, "이미 사용 중인 아이디입니다.", 409)
        self.store.accounts[body["id"]] = {"password": body["password"], "users": {}, "notifications": {}}
        return "회원가입이 완료되었습니다.", self.store.issue_token(body["id"])

    def login(self, q):
        if "token" in q:
            self.store.account_of(q["token"])
            return "로그인되었습니다.", self.store.tokens[q["token"]]
        need(q.get("id") and q.get("password"), "아이디와 비밀번호를 입력해야 합니다.")
        account = self.store.accounts.get(q["id"])
        need(account is not None, "존재하지 않는 아이디입니다.", 404)
        need(account["password"] == q["password"], "비밀번호가 일치하지 않습니다.", 401)
        return "로그인되었습니다.", self.store.issue_token(q["id"])

    def create_user(self, q):
        account, body = self.account(), self.body()
        need(body["userId"], "사용자 아이디를 입력해야 합니다.")
        need(body["userId"] not in account["users"], "이미 있는 사용자 아이디입니다.", 409)
        user = {"userId": body["userId"], "userName": body["userName"], "address": body["address"],
                "telePhone": body["telephone"], "pressData": {"size": 0, "data": []},
                "asData": {"size": 0, "data": []}, "meterData": {"size": 0, "data": []},
                "registrationDate": now_ms()}
        account["users"][user["userId"]] = user
        self.store.save()
        return "사용자가 생성되었습니다.", user

    def search_users(self, q):
        account = self.account()
        page, size = int(q.get("page", "1")), int(q.get("size", "10"))
        need(page >= 1 and size >= 1, "page와 size는 1 이상이어야 합니다.")
        users = sorted(account["users"].values(), key=lambda u: u["registrationDate"])
        data = users[(page - 1) * size: page * size]
        return "사용자 %d명" % len(users), {"page": page, "totalPage": math.ceil(len(users) / size),
                                          "size": len(data), "totalSize": len(users), "data": data}

    def get_user(self, q):
        return "사용자 정보", self.store.user_of(self.account(), q.get("userId"))

    def update_as(self, q):
        body = self.body()
        self.store.add_record(self.account(), body["userId"], "asData", body["afterService"])
        return "AS 요청이 접수되었습니다.", True

    def update_pressure(self, q):
        body = self.body()
        self.store.add_record(self.account(), body["userId"], "pressData", body["pressure"])
        return "압력 기록이 저장되었습니다.", True

    def update_meter(self, q):
        account = self.account()
        parts = parse_multipart(self.headers.get("Content-Type", ""), self.raw)
        user_id = parts["userId"][1].decode("utf-8")
        self.store.user_of(account, user_id)
        filename, image = parts["image"]
        name = uuid.uuid4().hex + (os.path.splitext(filename or "")[1] or ".jpg")
        with open(os.path.join(self.store.images, name), "wb") as f:
            f.write(image)
        meter = dict(json.loads(parts["meter"][1]), picture="images/" + name)
        self.store.add_record(account, user_id, "meterData", meter)
        return "검침 기록이 저장되었습니다.", True

    def update_notification(self, q):
        account, body = self.account(), self.body()
        self.store.user_of(account, body["userId"])
        account["notifications"][body["userId"]] = body["token"]
        self.store.save()
        return "알림 토큰이 저장되었습니다.", True


ROUTES = {
    ("GET", "/api/gsv/server/status"): Handler.status,
    ("GET", "/api/gsv/server/search"): Handler.centers,
    ("GET", "/api/gsv/term"): Handler.term,
    ("POST", "/api/gsv/user/register"): Handler.register,
    ("GET", "/api/gsv/user/login"): Handler.login,
    ("POST", "/api/gsv/user/create"): Handler.create_user,
    ("GET", "/api/gsv/user/search"): Handler.search_users,
    ("GET", "/api/gsv/user"): Handler.get_user,
    ("POST", "/api/gsv/user/as/update"): Handler.update_as,
    ("POST", "/api/gsv/user/pressure/update"): Handler.update_pressure,
    ("POST", "/api/gsv/user/meter/update"): Handler.update_meter,
    ("POST", "/api/gsv/user/notification/update"): Handler.update_notification,
}


def main():
    ap = argparse.ArgumentParser(description="Stand-in for the app's server.")
    ap.add_argument("--port", type=int, default=0, help="port on 127.0.0.1 (0: any free port)")
    ap.add_argument("--data", help="folder for state.json and images (default: a temporary folder)")
    args = ap.parse_args()
    # SIGTERM ends the process through the finally below, so the temporary folder goes too.
    signal.signal(signal.SIGTERM, lambda *_: sys.exit(0))
    tmp = None if args.data else tempfile.TemporaryDirectory(prefix="gsv-server-")
    Handler.store = Store(args.data or tmp.name)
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
