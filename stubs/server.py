"""Backend stand-in for the app: the real backend can't be had here, so this small HTTP server
keeps users, courses, enrolments, watched flags and notes in memory (seeded from seed.json) and
computes what the app asks for. Start it with: python3 stubs/server.py [port]  (default 8765)."""
import json
import os
import re
import secrets
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

PAGE_SIZE = 4
POINTS_PER_VIDEO = 10

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "seed.json")) as f:
    seed = json.load(f)
users = {u["email"]: dict(u, notes={}) for u in seed["users"]}
courses = {c["_id"]: c for c in seed["courses"]}
videos = {v["id"]: dict(v, course=c["_id"], lecture=n + 1, videoNumber=i + 1)
          for c in seed["courses"] for n, lecture in enumerate(c["lectures"]) for i, v in enumerate(lecture)}
tokens = {}


def public(user):
    return {"fullName": user["fullName"], "email": user["email"]}


def video_view(video, user):
    return dict(video, watched=video["id"] in user["watched"])


def course_view(course, user):
    own = [v for v in videos.values() if v["course"] == course["_id"]]
    enrolled = course["_id"] in user["courses"]
    done = sum(v["id"] in user["watched"] for v in own)
    return {"_id": course["_id"], "title": course["title"], "creator": public(users[course["creator"]]),
            "numEnrolledStudents": sum(course["_id"] in u["courses"] for u in users.values()),
            "progress": round(100 * done / len(own)) if enrolled else None}


def course_details(user, course_id):
    course = courses[course_id]
    own = [video_view(v, user) for v in videos.values() if v["course"] == course_id]
    current = next((v for v in own if not v["watched"]), own[0])
    return {"course": course_view(course, user), "videos": own, "currentVideo": current}


def leaderboard():
    ranked = sorted(users.values(), key=lambda u: (-len(u["watched"]), u["fullName"]))
    return [{"rank": i + 1, "fullName": u["fullName"], "points": POINTS_PER_VIDEO * len(u["watched"]),
             "watchedVideos": len(u["watched"])} for i, u in enumerate(ranked)]


def enroll(user, course_id):
    courses[course_id]  # an unknown id raises KeyError, which the handler answers with 404
    if course_id not in user["courses"]:
        user["courses"].append(course_id)
    return {}


def set_watched(user, video_id, watched):
    videos[video_id]
    if watched and video_id not in user["watched"]:
        user["watched"].append(video_id)
    if not watched and video_id in user["watched"]:
        user["watched"].remove(video_id)
    return {}


def recommendations(video_id, query):
    videos[video_id]
    page = int(query.get("page", "1"))
    others = [v for v in videos.values() if v["id"] != video_id]
    return [{"id": v["id"], "title": v["title"], "duration": v["duration"]}
            for v in others[(page - 1) * PAGE_SIZE:page * PAGE_SIZE]]


def add_note(user, video_id, body):
    videos[video_id]
    user["notes"].setdefault(video_id, []).append(body["content"])
    return user["notes"][video_id]


ROUTES = [
    ("GET", r"/courses/(ongoing|remaining)", lambda u, q, b, kind: [
        course_view(c, u) for c in courses.values() if (c["_id"] in u["courses"]) == (kind == "ongoing")]),
    ("POST", r"/courses/([^/]+)/enroll", lambda u, q, b, cid: enroll(u, cid)),
    ("GET", r"/courses/([^/]+)", lambda u, q, b, cid: course_details(u, cid)),
    ("GET", r"/videos/([^/]+)", lambda u, q, b, vid: video_view(videos[vid], u)),
    ("POST", r"/videos/([^/]+)/watched", lambda u, q, b, vid: set_watched(u, vid, True)),
    ("DELETE", r"/videos/([^/]+)/watched", lambda u, q, b, vid: set_watched(u, vid, False)),
    ("GET", r"/videos/([^/]+)/recommendations", lambda u, q, b, vid: recommendations(vid, q)),
    ("GET", r"/videos/([^/]+)/notes", lambda u, q, b, vid: u["notes"].get(vid, [])),
    ("POST", r"/videos/([^/]+)/notes", lambda u, q, b, vid: add_note(u, vid, b)),
    ("GET", r"/leaderboard", lambda u, q, b: leaderboard()),
]


class Handler(BaseHTTPRequestHandler):
    def reply(self, code, body):
        data = json.dumps(body).encode()
        self.send_response(code)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def serve(self):
        path, _, query = self.path.partition("?")
        body = json.loads(self.rfile.read(int(self.headers.get("Content-Length") or 0)) or b"{}")
        if self.command == "POST" and path == "/login":
            user = users.get(body.get("email"))
            if not user or user["password"] != body.get("password"):
                return self.reply(401, {"message": "Invalid email or password"})
            token = secrets.token_hex(16)
            tokens[token] = user["email"]
            return self.reply(200, {"token": token, "user": public(user)})
        user = users.get(tokens.get(self.headers.get("Authorization", "").removeprefix("Bearer ")))
        if not user:
            return self.reply(401, {"message": "Sign in first"})
        params = dict(p.split("=", 1) for p in query.split("&") if "=" in p)
        for method, pattern, action in ROUTES:
            match = re.fullmatch(pattern, path)
            if method == self.command and match:
                try:
                    return self.reply(200, action(user, params, body, *match.groups()))
                except KeyError:
                    return self.reply(404, {"message": "Not found"})
        self.reply(404, {"message": "No such route"})

    do_GET = do_POST = do_DELETE = serve


if __name__ == "__main__":
    ThreadingHTTPServer(("localhost", int(sys.argv[1]) if len(sys.argv) > 1 else 8765), Handler).serve_forever()
