#!/usr/bin/env python3
"""Stub of the servers of eTheme Swipe (the theme, ad and log servers), for tests and local runs.

Standard library only. It answers the calls the app makes, from the data in this folder:
  GET /mapi/swipe            theme list: {"ec": 0, "vcwhd": V, "da": {"ts": [{"id": ...}]}}, one
                             entry per folder of themes/ (data.txt, bg.png, the six page icons)
  GET /swipe/data/<id>       the theme's archive, zipped on request from themes/<id>/; the lines
                             of data.txt that start with # are notes and stay out of it
  GET /swipe/thumbs/<id>.jpg the theme's thumbnail (its bg.png)
  GET /mapi/advert           campaigns of adverts.json: {"ec": 0, "da": {"cps": [...]}}
  GET /ads/<name>            the ad icons of ads/
  GET /mapi/log              version check: {"ec": 0, "vcwhd": V}
V is the version code given with --version-code (default 0). With --port 0 (the default) the
system picks a free port; the server prints its address (http://127.0.0.1:PORT) once it listens.
Usage: python3 stubs/server/swipe_server.py [--port PORT] [--version-code V]
"""
import argparse
import io
import json
import os
import zipfile
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
THEMES = os.path.join(HERE, "themes")
ADS = os.path.join(HERE, "ads")


def theme_ids():
    return sorted(name for name in os.listdir(THEMES) if os.path.isdir(os.path.join(THEMES, name)))


def theme_archive(folder):
    buffer = io.BytesIO()
    with zipfile.ZipFile(buffer, "w") as archive:
        for name in sorted(os.listdir(folder)):
            path = os.path.join(folder, name)
            if name == "data.txt":
                with open(path) as data:
                    lines = [line.strip() for line in data if line.strip() and not line.startswith("#")]
                archive.writestr(name, " ".join(lines))
            else:
                archive.write(path, name)
    return buffer.getvalue()


def read(path):
    with open(path, "rb") as data:
        return data.read()


class Handler(BaseHTTPRequestHandler):
    version_code = 0

    def do_GET(self):
        path = urlparse(self.path).path
        base = "http://%s" % self.headers.get("Host", "127.0.0.1")
        name = os.path.basename(path)
        if path == "/mapi/swipe":
            self.json({"ec": 0, "vcwhd": self.version_code,
                       "da": {"ts": [{"id": theme_id} for theme_id in theme_ids()]}})
        elif path == "/mapi/log":
            self.json({"ec": 0, "vcwhd": self.version_code})
        elif path == "/mapi/advert":
            with open(os.path.join(HERE, "adverts.json")) as data:
                campaigns = json.load(data)["campaigns"]
            for campaign in campaigns:
                if campaign["icon"].startswith("/"):
                    campaign["icon"] = base + campaign["icon"]
            self.json({"ec": 0, "da": {"cps": campaigns}})
        elif path.startswith("/swipe/data/") and name in theme_ids():
            self.send(theme_archive(os.path.join(THEMES, name)), "application/zip")
        elif path.startswith("/swipe/thumbs/") and name.endswith(".jpg") and name[:-4] in theme_ids():
            self.send(read(os.path.join(THEMES, name[:-4], "bg.png")), "image/png")
        elif path.startswith("/ads/") and name in os.listdir(ADS):
            self.send(read(os.path.join(ADS, name)), "image/png")
        else:
            self.send_error(404)

    def json(self, value):
        self.send(json.dumps(value).encode(), "application/json")

    def send(self, body, content_type):
        self.send_response(200)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, format, *args):
        pass


def main():
    parser = argparse.ArgumentParser(description="Stub of the eTheme Swipe servers")
    parser.add_argument("--port", type=int, default=0)
    parser.add_argument("--version-code", type=int, default=0)
    args = parser.parse_args()
    Handler.version_code = args.version_code
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("http://127.0.0.1:%d" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
