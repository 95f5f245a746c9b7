#!/usr/bin/env python3
"""Stand-in for the chat API server (https://api.chat.example/app/...), which can't be had here:
the five endpoints the Mine tab calls, doing their work on users kept in memory from a JSON file.

    python3 stubs/chat_server.py PORT DATA.json

Requests are form POSTs with one field, param, a JSON object with userId. Each reply is
{"m_istatus": 1, "m_object": ...}, or m_istatus 0 for an unknown user. In the data file each user
has the fields of the app's UserCenterBean, plus t_certification_type (null: never applied) and
redPacketTotal (red packets not claimed yet).
"""
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs

SWITCHES = {1: "t_is_not_disturb", 2: "t_voice_switch", 3: "t_text_switch"}


def index(user, param):
    return {k: v for k, v in user.items() if k not in ("t_certification_type", "redPacketTotal")}


def verify_status(user, param):
    state = user["t_certification_type"]
    return None if state is None else {"t_certification_type": state}


def red_packet_count(user, param):
    return {"total": user["redPacketTotal"]}


def receive_red_packet(user, param):
    user["amount"] += user["redPacketTotal"]
    user["redPacketTotal"] = 0
    return {"amount": user["amount"]}


def chat_switch(user, param):
    user[SWITCHES[param["chatType"]]] = param["switchType"]
    return None


ENDPOINTS = {"/app/index.html": index, "/app/getUserIsIdentification.html": verify_status,
             "/app/getRedPacketCount.html": red_packet_count, "/app/receiveRedPacket.html": receive_red_packet,
             "/app/setUpChatSwitch.html": chat_switch}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        endpoint = ENDPOINTS.get(self.path)
        if endpoint is None:
            self.send_error(404)
            return
        form = parse_qs(self.rfile.read(int(self.headers["Content-Length"])).decode())
        param = json.loads(form["param"][0])
        user = USERS.get(str(param["userId"]))
        reply = {"m_istatus": 0} if user is None else {"m_istatus": 1, "m_object": endpoint(user, param)}
        body = json.dumps(reply, ensure_ascii=False).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    with open(sys.argv[2], encoding="utf-8") as f:
        USERS = json.load(f)
    HTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
