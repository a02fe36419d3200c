// Stand-in for the shop's server (the app's API under /Api/). Node 20, no packages.
// `node server.js [port]` listens on 127.0.0.1 (port 0: any free one) and prints "listening <port>".
// Every route answers one flat JSON object: code ("200" success, "199" warning, else failure),
// message, and the payload keys the app reads. State lives in memory; data.json seeds the catalogue.
// Routes under /_test/ are for tests only (what the shop's staff or the SMS gateway would do).
'use strict';
const http = require('http');
const zlib = require('zlib');
const fs = require('fs');
const path = require('path');

const seed = JSON.parse(fs.readFileSync(path.join(__dirname, 'data.json'), 'utf8'));
const state = {
  users: [],
  codes: {}, // phone -> last SMS code sent
};
let nextId = 1;

const PAGE_SIZE = 10;

function ok(payload, message) {
  return Object.assign({ code: '200', message: message || 'ok' }, payload);
}

function fail(message, code) {
  return { code: code || '400', message };
}

// One page of list: the items under `key` with current_page and all_page as strings.
function page(list, pageNo, key) {
  const all = Math.max(1, Math.ceil(list.length / PAGE_SIZE));
  const current = Math.max(1, parseInt(pageNo, 10) || 1);
  const items = list.slice((current - 1) * PAGE_SIZE, current * PAGE_SIZE);
  return { [key || 'list']: items, current_page: String(current), all_page: String(all) };
}

function publicUser(u) {
  return { id: u.id, phone: u.phone, grade: u.grade };
}

function findUser(uid) {
  return state.users.find((u) => u.id === uid);
}

const routes = {
  'Login/login': (p) => {
    const user = state.users.find((u) => u.phone === p.phone && u.pwd === p.pwd && p.pwd);
    return user ? ok({ list: publicUser(user) }, '登录成功') : fail('手机号或密码错误');
  },
  'Login/send_code': (p) => {
    if (!/^1\d{10}$/.test(p.phone || '')) return fail('请输入正确的手机号');
    if (p.type === 'reg' && state.users.some((u) => u.phone === p.phone)) return fail('该手机号已注册');
    const code = String(Math.floor(100000 + Math.random() * 900000));
    state.codes[p.phone] = code;
    console.log('sms ' + p.phone + ' ' + code);
    return ok({}, '验证码已发送');
  },
  'Login/register': (p) => {
    if (!p.code || state.codes[p.phone] !== p.code) return fail('验证码错误');
    if (state.users.some((u) => u.phone === p.phone)) return fail('该手机号已注册');
    if (!p.pwd) return fail('请输入密码');
    if (p.openid && state.users.some((u) => u.openid === p.openid)) return fail('该微信已绑定其他账号');
    delete state.codes[p.phone];
    const user = {
      id: String(nextId++), phone: p.phone, pwd: p.pwd, name: p.name || p.phone, grade: '1',
      openid: p.openid || '', avatar: p.avatar || '', invite: p.invite || '',
    };
    state.users.push(user);
    return ok({ list: publicUser(user) }, '注册成功');
  },
  'Login/wx_login': (p) => {
    const user = p.openid && state.users.find((u) => u.openid === p.openid);
    return user ? ok({ list: publicUser(user) }, '登录成功') : ok({}, '该微信尚未绑定手机号');
  },
  // Settings (reset password): the SMS code sent last proves the phone, then its password changes.
  'Login/check_code': (p) => {
    const user = state.users.find((u) => u.phone === p.phone);
    if (!user) return fail('该手机号未注册');
    if (!p.code || state.codes[p.phone] !== p.code) return fail('验证码错误');
    delete state.codes[p.phone];
    user.verified = true;
    return ok({}, '验证成功');
  },
  'Login/reset_pwd': (p) => {
    const user = state.users.find((u) => u.phone === p.phone);
    if (!user || !user.verified) return fail('请先验证手机号');
    if (!p.pwd) return fail('请输入密码');
    if (p.pwd !== p.repwd) return fail('两次输入的密码不一致');
    user.verified = false;
    user.pwd = p.pwd;
    return ok({}, '密码已重置');
  },
};

// Favourites and coupons. A user's favourites are goods ids in user.favorites, newest last (the
// goods detail's User/deal_collection adds and removes them). Every user holds the data.json
// "coupons", valid from `from` to `to` days after the server started; a coupon is used when seeded
// so or when the user's order took it (user.usedCoupons), expired once its end has passed.
const couponsStart = Math.floor(Date.now() / 1000);

function ticketState(user, c) {
  if (c.used || (user.usedCoupons || []).includes(c.id)) return 'use';
  return couponsStart + c.to * 86400 < Date.now() / 1000 ? 'overdue' : 'normal';
}

Object.assign(routes, {
  'User/ticket': (p) => {
    const user = findUser(p.uid);
    if (!user) return fail('请先登录');
    const ticket = (seed.coupons || []).filter((c) => ticketState(user, c) === p.type).map((c) => ({
      id: c.id, discount: c.discount, exceed: c.exceed,
      start_time: String(couponsStart + c.from * 86400), end_time: String(couponsStart + c.to * 86400),
    }));
    return ok({ ticket });
  },
});

// --- Addresses (issue 4): the user's addresses, the default one first; the city tree from data.json.
state.addresses = []; // {id, uid, contact_name, contact_phone, address, province_id/_name, city_id/_name, country_id/_name, is_default, city}
const ADDRESS_FIELDS = ['contact_name', 'contact_phone', 'address', 'province_id', 'province_name', 'city_id',
  'city_name', 'country_id', 'country_name', 'is_default'];

function userAddresses(uid) {
  const own = state.addresses.filter((a) => a.uid === uid);
  return own.filter((a) => a.is_default === '1').concat(own.filter((a) => a.is_default !== '1'));
}

function publicAddress(a) {
  const out = Object.assign({}, a);
  delete out.uid;
  return out;
}

Object.assign(routes, {
  'Public/get_city': () => ok({ list: seed.cities }),
  'User/get_address': (p) => {
    if (!findUser(p.uid)) return fail('请先登录');
    return ok(page(userAddresses(p.uid).map(publicAddress), p.page));
  },
  'User/deal_address': (p) => {
    if (!findUser(p.uid)) return fail('请先登录');
    if (!p.contact_name || !p.contact_phone || !p.address || !p.country_id) return fail('请填写完整的地址');
    let address = p.id && state.addresses.find((a) => a.id === p.id && a.uid === p.uid);
    if (p.id && !address) return fail('地址不存在');
    if (!address) {
      address = { id: String(nextId++), uid: p.uid };
      state.addresses.push(address);
    }
    for (const f of ADDRESS_FIELDS) address[f] = p[f] || '';
    address.is_default = p.is_default === '1' ? '1' : '0';
    address.city = address.province_name + address.city_name + address.country_name + ' ' + address.address;
    if (address.is_default === '1') {
      for (const a of state.addresses) if (a.uid === p.uid && a !== address) a.is_default = '0';
    }
    return ok({ list: publicAddress(address) }, '保存成功');
  },
  'User/del_address': (p) => {
    const i = state.addresses.findIndex((a) => a.id === p.id && a.uid === p.uid);
    if (i < 0) return fail('地址不存在');
    state.addresses.splice(i, 1);
    return ok({}, '删除成功');
  },
});

const testRoutes = {
  // The code last sent to a phone, as the SMS would bring it.
  sms: (p) => ok({ data: state.codes[p.phone] || '' }),
};

// A small solid PNG whose colour follows its name.
function placeholderPng(name) {
  let h = 0;
  for (const c of name) h = (h * 31 + c.charCodeAt(0)) >>> 0;
  const rgb = [80 + (h & 0x7f), 80 + ((h >> 7) & 0x7f), 80 + ((h >> 14) & 0x7f)];
  const w = 16;
  const row = Buffer.concat([Buffer.from([0]), Buffer.from(Array(w).fill(rgb).flat())]);
  const raw = Buffer.concat(Array(w).fill(row));
  const chunk = (type, data) => {
    const len = Buffer.alloc(4);
    len.writeUInt32BE(data.length);
    const body = Buffer.concat([Buffer.from(type), data]);
    const crc = Buffer.alloc(4);
    crc.writeUInt32BE(crc32(body));
    return Buffer.concat([len, body, crc]);
  };
  const ihdr = Buffer.alloc(13);
  ihdr.writeUInt32BE(w, 0);
  ihdr.writeUInt32BE(w, 4);
  ihdr[8] = 8;
  ihdr[9] = 2;
  return Buffer.concat([Buffer.from([0x89, 0x50, 0x4e, 0x47, 0x0d, 0x0a, 0x1a, 0x0a]),
    chunk('IHDR', ihdr), chunk('IDAT', zlib.deflateSync(raw)), chunk('IEND', Buffer.alloc(0))]);
}

function crc32(buf) {
  let c = 0xffffffff;
  for (const b of buf) {
    c ^= b;
    for (let k = 0; k < 8; k++) c = (c >>> 1) ^ (0xedb88320 & -(c & 1));
  }
  return (c ^ 0xffffffff) >>> 0;
}

// Form fields of a multipart body: text parts as strings, file parts as their file names.
function parseMultipart(body, contentType) {
  const boundary = (/boundary=([^;]+)/.exec(contentType) || [])[1];
  const fields = {};
  if (!boundary) return fields;
  for (const part of body.toString('latin1').split('--' + boundary)) {
    const m = /name="([^"]*)"(?:; filename="([^"]*)")?[\s\S]*?\r\n\r\n([\s\S]*)\r\n$/.exec(part);
    if (m) fields[m[1]] = m[2] !== undefined ? m[2] : Buffer.from(m[3], 'latin1').toString('utf8');
  }
  return fields;
}

function handle(req, body) {
  const url = new URL(req.url, 'http://localhost');
  const params = Object.fromEntries(url.searchParams);
  const type = req.headers['content-type'] || '';
  if (type.startsWith('multipart/')) Object.assign(params, parseMultipart(body, type));
  else Object.assign(params, Object.fromEntries(new URLSearchParams(body.toString('utf8'))));
  if (url.pathname.startsWith('/Api/')) {
    const route = routes[url.pathname.slice('/Api/'.length)];
    return route ? route(params) : fail('no such route', '404');
  }
  if (url.pathname.startsWith('/_test/')) {
    const route = testRoutes[url.pathname.slice('/_test/'.length)];
    return route ? route(params) : fail('no such route', '404');
  }
  return null;
}

const server = http.createServer((req, res) => {
  const chunks = [];
  req.on('data', (c) => chunks.push(c));
  req.on('end', () => {
    const img = /^\/img\/([\w-]+)\.png$/.exec(req.url);
    if (img) {
      res.writeHead(200, { 'Content-Type': 'image/png' });
      res.end(placeholderPng(img[1]));
      return;
    }
    let answer;
    try {
      answer = handle(req, Buffer.concat(chunks));
    } catch (e) {
      answer = fail(String(e.message || e), '500');
    }
    if (!answer) {
      res.writeHead(404);
      res.end();
      return;
    }
    res.writeHead(200, { 'Content-Type': 'application/json; charset=utf-8' });
    res.end(JSON.stringify(answer));
  });
});

server.listen(parseInt(process.argv[2] || '0', 10), '127.0.0.1', () => {
  console.log('listening ' + server.address().port);
});
