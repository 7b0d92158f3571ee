#!/usr/bin/env python3
"""Stand-in for the app's policy server and the translation service, which can't be had here.
Serves on 127.0.0.1:8866 (the app's res/values settings point there) the form POSTs:
  api/getPolicy (umengid) -> {"code":200,"obj":{"privContent": policy.html, entity-escaped}}
  translate (q, from, to) -> the text marked with the target code, plain; 400 when a field is missing
  picture (image base64, from, to) -> {"error_code":0,"data":{"pasteImg": the picture}}, or
      error_code 1 and error_msg for an empty or unreadable picture
No real translation: that would outgrow all its callers."""
import base64, binascii, html, json, os, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))


def picture(image):
    try:
        data = base64.b64decode(image, validate=True)
    except binascii.Error:
        data = b''
    if not data.startswith((b'\xff\xd8', b'\x89PNG')):
        return {'error_code': 1, 'error_msg': '图片为空或无法读取'}
    return {'error_code': 0, 'data': {'pasteImg': image}}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        form = parse_qs(self.rfile.read(int(self.headers.get('Content-Length', 0))).decode())
        field = lambda name: form.get(name, [''])[0]
        status, kind = 200, 'application/json'
        if self.path == '/api/getPolicy':
            with open(os.path.join(HERE, 'policy.html'), encoding='utf-8') as f:
                body = json.dumps({'code': 200, 'obj': {'privContent': html.escape(f.read())}})
        elif self.path == '/translate':
            kind = 'text/plain; charset=utf-8'
            missing = [name for name in ('q', 'from', 'to') if not field(name)]
            status, body = (400, '缺少参数：' + ','.join(missing)) if missing else (200, '[%s] %s' % (field('to'), field('q')))
        elif self.path == '/picture':
            body = json.dumps(picture(field('image')))
        else:
            status, body = 404, ''
        data = body.encode()
        self.send_response(status)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8866
    ThreadingHTTPServer(('127.0.0.1', port), Handler).serve_forever()
