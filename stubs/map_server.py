#!/usr/bin/env python3
# Stands in for the app's map server (the real one is not available).
# Serves data files from data/ beside this file. Usage: map_server.py [port]
import json
import os
import re
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data")
# Android package names only, so a value cannot leave data/config/
PACKAGE = re.compile(r"[A-Za-z]\w*(\.[A-Za-z]\w*)*")


def load(*parts):
    with open(os.path.join(DATA, *parts), encoding="utf-8") as f:
        return json.load(f)


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        q = parse_qs(url.query, keep_blank_values=True)
        if url.path == "/api/getConfig":
            pkg = q.get("package", [""])[0]
            path = os.path.join(DATA, "config", pkg + ".json")
            if PACKAGE.fullmatch(pkg) and os.path.isfile(path):
                return self.send(200, load("config", pkg + ".json"))
        elif url.path == "/api/getMapsByName":
            # "|"-separated terms, case-insensitive substring match
            terms = [t.lower() for t in q.get("name", [""])[0].split("|") if t]
            maps = [m for m in load("maps.json")
                    if any(t in m["name"].lower() for t in terms)]
            return self.send(200, maps)
        self.send(404, {"error": "not found"})

    def send(self, code, obj):
        body = json.dumps(obj).encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("map server on http://127.0.0.1:%d/" % port)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
