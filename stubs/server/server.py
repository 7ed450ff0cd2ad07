#!/usr/bin/env python3
"""Stand-in for the servers that the program calls by fixed hostname on port 80 (stubs/hosts maps
the names to 127.0.0.1). One process on 127.0.0.1:80 tells them apart by Host header and path:

  settings.example          the host app's settings service: getData.php (the more-apps rows after
                            an AMID and the trending rows) and the app icons it links
  server.example            the GCM registration endpoint (registerGcm.php)
  api.sdkvendor.example     the lock-screen SDK's server: configuration, resources/SdkResources.zip,
                            the story feed, its images and story pages, the swipe popup page
  events.sdkvendor.example  the SDK's event collector (RegisterEventBucket)

Every answer is computed from the request and the files beside this script (data/, icons/, images/,
resources/, popup.html). Received events and registrations are kept in memory and appended to
run/*.jsonl. Run: python3 stubs/server/server.py
"""
import io
import json
import os
import struct
import sys
import threading
import zipfile
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
RUN = os.path.join(HERE, 'run')
SETTINGS = 'settings.example'
GCM = 'server.example'
API = 'api.sdkvendor.example'
EVENTS = 'events.sdkvendor.example'

kept = {'events': [], 'registrations': []}
lock = threading.Lock()


def load(name):
    with open(os.path.join(HERE, 'data', name)) as f:
        return json.load(f)


def keep(kind, record):
    with lock:
        kept[kind].append(record)
        os.makedirs(RUN, exist_ok=True)
        with open(os.path.join(RUN, kind + '.jsonl'), 'a') as f:
            f.write(json.dumps(record) + '\n')


def png_size(path):
    with open(path, 'rb') as f:
        return struct.unpack('>II', f.read(24)[16:24])


class Handler(BaseHTTPRequestHandler):

    def do_GET(self):
        self.route()

    def do_POST(self):
        self.route()

    def route(self):
        self.host = (self.headers.get('Host') or '').split(':')[0].lower()
        url = urlsplit(self.path)
        self.query = parse_qs(url.query)
        action = ROUTES.get((self.host, self.command, url.path))
        if action:
            return action(self)
        action = FOLDERS.get((self.host, self.command, os.path.dirname(url.path)))
        if action:
            return action(self, os.path.basename(url.path))
        self.send(404, 'text/plain', b'not found\n')

    def url(self, path):
        return 'http://%s%s' % (self.host, path)

    def body(self):
        return self.rfile.read(int(self.headers.get('Content-Length') or 0))

    def send(self, code, ctype, data):
        self.send_response(code)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def send_json(self, value):
        self.send(200, 'application/json', json.dumps(value).encode())

    def send_file(self, path):
        if not os.path.isfile(path):
            return self.send(404, 'text/plain', b'not found\n')
        types = {'.png': 'image/png', '.html': 'text/html; charset=utf-8'}
        with open(path, 'rb') as f:
            self.send(200, types.get(os.path.splitext(path)[1], 'application/octet-stream'), f.read())

    # settings.example: rows of AppMaster after ?amid=N, and all of TodayTrandingMaster
    def app_data(self):
        try:
            after = int(self.query['amid'][0])
        except (KeyError, ValueError):
            return self.send(400, 'text/plain', b'amid must be a number\n')
        data = load('settings.json')
        apps = [{'AMID': str(a['AMID']), 'DAID': str(a['DAID']), 'PackageName': a['PackageName'],
                 'AppName': a['AppName'], 'IconPath': self.url('/icons/' + a['Icon']),
                 'FullScreenPath': self.url('/icons/' + a['Icon']), 'Category': a['Category'],
                 'Status': str(a['Status'])}
                for a in sorted(data['AppMaster'], key=lambda a: a['AMID']) if a['AMID'] > after]
        trending = [{'TTID': str(t['TTID']), 'AMID': str(t['AMID'])} for t in data['TodayTrandingMaster']]
        self.send_json({'AppDataSuccess': '1' if apps else '0',
                        'TodayTrandingSuccess': '1' if trending else '0',
                        'AppMaster': apps, 'TodayTrandingMaster': trending})

    # server.example: a form POST (regId, name, email) is kept; GET lists what was kept
    def register_gcm(self):
        form = {k: v[0] for k, v in parse_qs(self.body().decode(), keep_blank_values=True).items()}
        if not form.get('regId'):
            return self.send(400, 'text/plain', b'regId missing\n')
        keep('registrations', form)
        self.send(200, 'text/plain', b'OK\n')

    def registrations(self):
        self.send_json(kept['registrations'])

    # api.sdkvendor.example
    def configuration(self):
        config = load('config.json')
        config['FeedUrl'] = self.url(config['FeedUrl'])
        config['SwipePopup']['Url'] = self.url(config['SwipePopup']['Url'])
        self.send_json(config)

    def resources_zip(self):
        out = io.BytesIO()
        root = os.path.join(HERE, 'resources')
        with zipfile.ZipFile(out, 'w', zipfile.ZIP_DEFLATED) as z:
            for folder in sorted(os.listdir(root)):
                z.writestr(folder + '/', b'')
                for name in sorted(os.listdir(os.path.join(root, folder))):
                    z.write(os.path.join(root, folder, name), folder + '/' + name)
        self.send(200, 'application/zip', out.getvalue())

    def article(self, a):
        width, height = png_size(os.path.join(HERE, 'images', a['Image']))
        return {'Title': a['Title'], 'Link': self.url('/stories/' + os.path.splitext(a['Image'])[0]),
                'Provider': a['Provider'], 'ProviderId': a['ProviderId'], 'CategoryId': a['CategoryId'],
                'Image': {'Link': self.url('/images/' + a['Image']), 'Width': width, 'Height': height}}

    # POST ?cat=1,2,... with {"Cookies": ...}: the screens with stories of those categories
    def feed(self):
        try:
            cats = {int(c) for c in self.query.get('cat', [''])[0].split(',') if c}
            cookies = json.loads(self.body() or b'{}').get('Cookies')
        except ValueError:
            return self.send(400, 'text/plain', b'bad cat list or body\n')
        data = load('feed.json')
        screens = []
        for screen in data['Screens']:
            articles = [self.article(a) for a in screen['Articles'] if a['CategoryId'] in cats]
            if len(articles) >= screen['DisplayType']:  # a double screen needs two stories
                screens.append(dict(screen, Articles=articles))
        self.send_json({'ScreensCount': len(screens), 'MaxScreensOnLoad': data['MaxScreensOnLoad'],
                        'Cookies': cookies or 'uid=' + self.query.get('uid', [''])[0],
                        'Screens': screens})

    def story(self, name):
        for screen in load('feed.json')['Screens']:
            for a in screen['Articles']:
                if os.path.splitext(a['Image'])[0] == name:
                    page = '<html><body><h1>%s</h1><p>%s</p><img src="/images/%s"></body></html>\n' % (
                        a['Title'].replace('&', '&amp;'), a['Provider'].replace('&', '&amp;'), a['Image'])
                    return self.send(200, 'text/html; charset=utf-8', page.encode())
        self.send(404, 'text/plain', b'not found\n')

    # events.sdkvendor.example: every JSON body is kept; ReceivedEvents gives them back
    def event_bucket(self):
        try:
            event = json.loads(self.body())
        except ValueError:
            return self.send(400, 'text/plain', b'body is not JSON\n')
        keep('events', event)
        self.send(200, 'text/plain', b'OK\n')

    def received_events(self):
        self.send_json(kept['events'])


ROUTES = {
    (SETTINGS, 'GET', '/photoeditormaterials/AllApps/AppServices/getData.php'): Handler.app_data,
    (GCM, 'POST', '/apps/ExtraApps/LWPClocks/appServices/registerGcm.php'): Handler.register_gcm,
    (GCM, 'GET', '/apps/ExtraApps/LWPClocks/appServices/registerGcm.php'): Handler.registrations,
    (API, 'GET', '/configuration'): Handler.configuration,
    (API, 'GET', '/resources/SdkResources.zip'): Handler.resources_zip,
    (API, 'POST', '/feed'): Handler.feed,
    (API, 'GET', '/popup.html'): lambda h: h.send_file(os.path.join(HERE, 'popup.html')),
    (EVENTS, 'POST', '/AppServices.asmx/RegisterEventBucket'): Handler.event_bucket,
    (EVENTS, 'GET', '/AppServices.asmx/ReceivedEvents'): Handler.received_events,
}
FOLDERS = {
    (SETTINGS, 'GET', '/icons'): lambda h, name: h.send_file(os.path.join(HERE, 'icons', name)),
    (API, 'GET', '/images'): lambda h, name: h.send_file(os.path.join(HERE, 'images', name)),
    (API, 'GET', '/stories'): Handler.story,
}


if __name__ == '__main__':
    ThreadingHTTPServer.request_queue_size = 64  # several test JVMs and image loaders at once
    try:
        httpd = ThreadingHTTPServer(('127.0.0.1', 80), Handler)
    except OSError as e:
        sys.exit('stub server: cannot listen on 127.0.0.1:80 (%s): another copy is probably running' % e.strerror)
    print('stub server listening on 127.0.0.1:80', flush=True)
    httpd.serve_forever()
