"""Stand-in for the Feishu (Lark) Open API, not Feishu itself: python3 stubs/feishu_open_api.py [port] [org file].
Keeps the org file in memory and answers, in Feishu's JSON shapes, only the calls that teldatro-feishu makes."""
import email, hashlib, json, os, re, sys, uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

ORG = json.load(open(sys.argv[2] if len(sys.argv) > 2 else os.path.dirname(__file__) + '/feishu-org.json'))
DEPS = {d['department_id']: d for d in ORG['departments']}
TOKENS, USER_TOKENS, MESSAGES = set(), {}, {}


def ok(**data):
    return dict(code=0, msg='success', data=data)


def error(code, msg):
    return dict(code=code, msg=msg)


def answer(method, path, q, body, raw, token, content_type):
    def user(user_id, id_type=q.get('user_id_type', 'open_id')):
        return next((u for u in ORG['users'] if u[id_type] == user_id), None)

    if path.startswith('auth/v3/'):
        if ORG['apps'].get(body.get('app_id')) != body.get('app_secret'):
            return error(10014, 'app secret invalid')
        token = 't-' + uuid.uuid4().hex
        TOKENS.add(token)
        return dict(code=0, msg='ok', expire=7200, tenant_access_token=token, app_access_token=token)
    if path == 'authen/v1/user_info':
        return ok(**USER_TOKENS[token]) if token in USER_TOKENS else error(20005, 'invalid user access token')
    if token not in TOKENS:
        return error(99991663, 'invalid tenant access token')
    if path == 'authen/v1/oidc/access_token':
        if body.get('code') not in ORG['codes']:
            return error(20003, 'invalid code')
        token = 'u-' + uuid.uuid4().hex
        USER_TOKENS[token] = user(ORG['codes'].pop(body['code']), 'user_id')
        return ok(access_token=token, token_type='Bearer', expires_in=7200)
    if path == 'contact/v3/scopes':
        return ok(**ORG['scope'])
    if path == 'contact/v3/custom_attrs':
        return ok(items=ORG['custom_attrs'])
    if path == 'contact/v3/users/batch':
        return ok(items=[u for u in map(user, q.get('user_ids', [])) if u])
    if path == 'contact/v3/users/find_by_department':
        return ok(items=[u for u in ORG['users'] if q['department_id'] in u['department_ids']])
    if m := re.fullmatch(r'contact/v3/users/([^/]+)', path):
        found = user(m[1])
        return found.update(body) or ok(user=found) if found else error(41050, 'user not found')
    if path == 'contact/v3/departments/parent':
        parents = [DEPS[q['department_id']]]
        while parents[-1]['parent_department_id'] in DEPS:
            parents.append(DEPS[parents[-1]['parent_department_id']])
        return ok(items=parents[1:])
    if m := re.fullmatch(r'contact/v3/departments/([^/]+)(/children)?', path):
        if m[1] not in DEPS:
            return error(40003, 'department not found')
        parents, children = {m[1]}, []
        for dep in ORG['departments']:
            if m[2] and dep['parent_department_id'] in parents:
                children.append(dep)
                if q.get('fetch_child') == 'true':
                    parents.add(dep['department_id'])
        return ok(items=children) if m[2] else ok(department=DEPS[m[1]])
    if path == 'im/v1/messages':
        if not user(body['receive_id'], q['receive_id_type']):
            return error(230013, 'receiver not found')
        message_id = 'om_' + uuid.uuid4().hex
        MESSAGES[message_id] = dict(message_id=message_id, msg_type=body['msg_type'],
                                    receive_id=body['receive_id'], body={'content': body['content']})
        return ok(**MESSAGES[message_id])
    if m := re.fullmatch(r'im/v1/messages/([^/]+)', path):
        if m[1] not in MESSAGES:
            return error(230011, 'message not found or recalled')
        return ok(items=[MESSAGES.pop(m[1]) if method == 'DELETE' else MESSAGES[m[1]]])
    if path == 'im/v1/images':
        form = email.message_from_bytes(b'Content-Type: ' + content_type.encode() + b'\r\n\r\n' + raw)
        image = next(p for p in form.get_payload() if p.get_param('name', header='content-disposition') == 'image')
        return ok(image_key='img_' + hashlib.md5(image.get_payload(decode=True)).hexdigest())
    return error(404, 'not found')


class Handler(BaseHTTPRequestHandler):
    def route(self):
        url, content_type = urlparse(self.path), self.headers.get('Content-Type', '')
        q = {k: v if k.endswith('_ids') else v[0] for k, v in parse_qs(url.query).items()}
        raw = self.rfile.read(int(self.headers.get('Content-Length') or 0))
        body = json.loads(raw or '{}') if 'json' in content_type else {}
        token = self.headers.get('Authorization', '').removeprefix('Bearer ')
        reply = answer(self.command, url.path.removeprefix('/open-apis/'), q, body, raw, token, content_type)
        self.send_response(200)
        self.send_header('Content-Type', 'application/json')
        self.end_headers()
        self.wfile.write(json.dumps(reply, ensure_ascii=False).encode())

    do_GET = do_POST = do_PATCH = do_DELETE = route


ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1]) if len(sys.argv) > 1 else 8090), Handler).serve_forever()
