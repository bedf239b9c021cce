"""Stand-in for the Feishu Open API, not Feishu: serves feishu-org.json for the calls teldatro-feishu makes."""
import hashlib, json, os, re, sys, uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlparse

ORG = json.load(open(os.path.dirname(os.path.abspath(__file__)) + '/feishu-org.json'))
MESSAGES = set()


def ok(**data):
    return dict(code=0, msg='success', data=data)


def answer(path, q, raw):
    body = json.loads(raw) if raw.startswith(b'{') else {}

    if path.startswith('auth/v3/'):
        if ORG['apps'].get(body.get('app_id')) != body.get('app_secret'):
            return dict(code=10014, msg='app secret invalid')
        token = 't-' + uuid.uuid4().hex
        return dict(code=0, msg='ok', expire=7200, tenant_access_token=token, app_access_token=token)
    if path == 'contact/v3/users/find_by_department':
        return ok(items=[u for u in ORG['users'] if q['department_id'] in u['department_ids']])
    if path == 'im/v1/messages':
        if not any(u[q['receive_id_type']] == body['receive_id'] for u in ORG['users']):
            return dict(code=230013, msg='receiver not found')
        message_id = 'om_' + uuid.uuid4().hex
        MESSAGES.add(message_id)
        return ok(message_id=message_id)
    if m := re.fullmatch(r'im/v1/messages/(.+)', path):
        if m[1] not in MESSAGES:
            return dict(code=230011, msg='message not found or recalled')
        MESSAGES.remove(m[1])
        return ok()
    if path == 'im/v1/images':
        image = re.search(rb'name="image".*?\r\n\r\n(.*?)\r\n--', raw, re.S)[1]
        return ok(image_key='img_' + hashlib.md5(image).hexdigest())
    return dict(code=404, msg='not found')


class Handler(BaseHTTPRequestHandler):
    def route(self):
        url = urlparse(self.path)
        raw = self.rfile.read(int(self.headers.get('Content-Length') or 0))
        reply = answer(url.path[11:], dict(parse_qsl(url.query)), raw)
        self.send_response(200)
        self.send_header('Content-Type', 'application/json')
        self.end_headers()
        self.wfile.write(json.dumps(reply, ensure_ascii=False).encode())

    do_GET = do_POST = do_DELETE = route


ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1]) if len(sys.argv) > 1 else 8090), Handler).serve_forever()
