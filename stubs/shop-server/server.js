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

// Favourites and coupons. A user's favourites are goods ids in user.favorites, newest
// last (the goods detail's User/deal_collection adds and removes them), listed newest first. Every
// user holds the data.json "coupons", valid from `from` to `to` days after the server started; a
// coupon is used when seeded so or when the user's order took it (user.usedCoupons), expired once
// its end has passed.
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
  'User/collection': (p, req) => {
    const user = findUser(p.uid);
    if (!user) return fail('请先登录');
    const favorite = (user.favorites || []).slice().reverse().map(goodsOf).filter(Boolean).map((g) => ({
      id: g.id, logo: imgUrl(req, g.logo), title: g.title, price: g.price, market_price: g.market_price,
    }));
    return ok(page(favorite, p.page, 'favorite'));
  },
});

// Specials, search and categories. Goods are data.json "goods"; those with a
// "bargain" price are the day's bargains; "activities" list their goods ids; a goods' cate_id is
// one of the kinds in "categories"; "keywords" are the hot search words.
function goodsItem(g, req) {
  return { id: g.id, logo: imgUrl(req, g.logo), title: g.title, price: g.price,
    market_price: g.market_price, sales_num: g.sales_num };
}

function goodsById(ids) {
  return ids.map((id) => seed.goods.find((g) => g.id === id)).filter(Boolean);
}

const SORTS = {
  num: (a, b) => Number(b.sales_num) - Number(a.sales_num),
  price_asc: (a, b) => Number(a.price) - Number(b.price),
  price_desc: (a, b) => Number(b.price) - Number(a.price),
};

Object.assign(routes, {
  'Goods/bargain_list': (p, req) => ok(page(seed.goods.filter((g) => g.bargain)
    .map((g) => Object.assign(goodsItem(g, req), { bargain: g.bargain })), p.page)),
  'Goods/special': (p, req) => {
    const act = seed.activities.find((a) => a.id === p.id);
    if (!act) return fail('活动不存在');
    // all of the activity's goods in one answer: the app asks for page 1 only
    const goods = { goods_list: goodsById(act.goods).map((g) => goodsItem(g, req)), current_page: '1', all_page: '1' };
    const info = { logo: imgUrl(req, act.logo), type: '1', content: act.id, title: act.title, desc: act.desc };
    return ok({ list: Object.assign(goods, { special_info: info }) });
  },
  'Goods/hot_keyword': () => ok({ keyword: seed.keywords }),
  'Goods/category': (p, req) => ok({ list: { cate_list: seed.categories.map((c) => ({ id: c.id, title: c.title,
    child: c.child.map((k) => ({ id: k.id, title: k.title, logo: imgUrl(req, k.logo) })) })) } }),
  // Goods matching keyword, kind (cate_id) and price range, sorted; one page, or all with no page.
  'Goods/goods_list': (p, req) => {
    const list = seed.goods.filter((g) => (!p.keyword || g.title.includes(p.keyword))
      && (!p.cate_id || g.cate_id === p.cate_id)
      && (!p.min_price || Number(g.price) >= Number(p.min_price))
      && (!p.max_price || Number(g.price) <= Number(p.max_price)));
    if (SORTS[p.sort]) list.sort(SORTS[p.sort]);
    const items = list.map((g) => goodsItem(g, req));
    if (p.page) return ok(page(items, p.page));
    const all = page(items, 1).all_page;
    return ok({ list: items, current_page: all, all_page: all });
  },
  // The goods a coupon (data.json "coupons") applies to; a coupon without goods ids applies to all.
  'Goods/ticket_goods': (p, req) => {
    const coupon = (seed.coupons || []).find((c) => c.id === p.id);
    if (!coupon) return fail('优惠券不存在');
    const goods = coupon.goods && coupon.goods.length ? goodsById(coupon.goods) : seed.goods;
    return ok({ list: goods.map((g) => goodsItem(g, req)) });
  },
});

// --- Addresses: the user's addresses, the default one first; the city tree from data.json.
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

// Agent centre: the seed agents (data.json "agents", each with the id of the agent who brought
// them in as "parent") log in like other users; their profit records ("agent_profits", dated
// "days" before the server started) give the totals, the records and the cash.
const DAY = 86400;
const startedAt = Math.floor(Date.now() / 1000);
for (const a of seed.agents || []) state.users.push(Object.assign({ openid: '', invite: '' }, a));
state.profits = (seed.agent_profits || []).map((r, i) => Object.assign({ id: String(i + 1), add_time: startedAt - r.days * DAY }, r));
const GRADE_NAMES = { 1: 'VIP会员', 2: '店主', 3: '旗舰店', 4: '总代' };

// The records of one agent, one side ("income", "team" or both) and one period: "today", a
// month given as the millis of its first day, or all time ("all" or nothing).
function profitsOf(uid, type, status) {
  let from = -Infinity;
  let to = Infinity;
  if (status === 'today') {
    const d = new Date();
    d.setHours(0, 0, 0, 0);
    from = d.getTime() / 1000;
  } else if (/^\d+$/.test(status || '')) {
    from = parseInt(status, 10) / 1000;
    const mid = new Date((from + 15 * DAY) * 1000);
    to = from + new Date(Date.UTC(mid.getUTCFullYear(), mid.getUTCMonth() + 1, 0)).getUTCDate() * DAY;
  }
  return state.profits.filter((r) => r.uid === uid && (!type || r.type === type)
    && r.add_time >= from && r.add_time < to).sort((a, b) => b.add_time - a.add_time);
}

function totals(name, records) {
  const sum = (type) => money(records.filter((r) => r.type === type).reduce((s, r) => s + parseFloat(r.money), 0));
  return { name, income: sum('income'), team: sum('team') };
}

function monthName(seconds) {
  const d = new Date(seconds * 1000);
  return d.getFullYear() + '-' + String(d.getMonth() + 1).padStart(2, '0');
}

Object.assign(routes, {
  'User/agent_info': (p, req) => {
    const u = findUser(p.uid);
    if (!u) return fail('用户不存在');
    return ok({ list: {
      id: u.id, avatar: imgUrl(req, u.avatar), name: u.name, grade: u.grade, code: u.code || u.id,
      url: 'share/index?code=' + (u.code || u.id),
      today: totals('今日收益', profitsOf(u.id, '', 'today')), all: totals('累计收益', profitsOf(u.id, '', 'all')),
    } });
  },
  'User/profit_total': (p) => {
    if (!findUser(p.uid)) return fail('用户不存在');
    const records = profitsOf(p.uid, '', 'all');
    const months = [...new Set(records.map((r) => monthName(r.add_time)))];
    return ok({ list: {
      today: totals('今日收益', profitsOf(p.uid, '', 'today')), all: totals('累计收益', records),
      month: months.map((m) => totals(m, records.filter((r) => monthName(r.add_time) === m))),
    } });
  },
  'User/profit_list': (p, req) => {
    if (!findUser(p.uid)) return fail('用户不存在');
    const list = profitsOf(p.uid, p.type, p.status).map((r) => {
      const from = findUser(r.from) || {};
      return { id: r.id, name: from.name || '', avatar: imgUrl(req, from.avatar), order_no: r.order_no, money: r.money, add_time: String(r.add_time) };
    });
    return ok(page(list, p.page));
  },
  'User/cash': (p) => {
    const u = findUser(p.uid);
    if (!u) return fail('用户不存在');
    const all = totals('', profitsOf(u.id, '', 'all'));
    const cash = parseFloat(all.income) + parseFloat(all.team) - parseFloat(u.withdrawn || 0);
    return ok({ list: { cash: money(cash), income: all.income, team: all.team } });
  },
  // The members an agent brought in; is_true "1" when the member has a team of their own.
  'user/minivan_manager': (p, req) => {
    if (!findUser(p.uid)) return fail('用户不存在');
    const list = state.users.filter((u) => u.parent && u.parent === p.uid).map((u) => ({
      id: u.id, avatar: imgUrl(req, u.avatar), name: u.name, grade: GRADE_NAMES[u.grade] || '',
      is_true: state.users.some((m) => m.parent === u.id) ? '1' : '0',
    }));
    return ok({ list });
  },
});

// --- Cart, checkout and payment. A cart line is {cart_id, uid, goods_id, spec_id,
// spec_arry, goods_num, is_choose, is_bargain}; goods come from data.json "goods", their images,
// specs (attribute values and the price and stock of each combination), parameters and intro icons
// from "goods_detail". Checkout takes the chosen lines, the default address and the user's unused,
// unexpired coupons ("coupons"); postage is 10.00 under 99.00. Payment is a billing service: the
// pay route never pays.
state.carts = [];
state.orders = [];
const money = (n) => (Math.round(n * 100) / 100).toFixed(2);
const imgUrl = (req, name) => 'http://' + req.headers.host + '/img/' + name + '.png';
const goodsOf = (id) => seed.goods.find((g) => g.id === id);
const detailOf = (g) => (seed.goods_detail || {})[g.id] || {};
const comboOf = (g, specId) => (detailOf(g).combos || []).find((c) => c.id === specId);
const cartOf = (uid) => state.carts.filter((l) => l.uid === uid);

state.sold = {}; // goods_id|spec_id -> quantity ordered
function stockOf(g, specId) {
  const combo = comboOf(g, specId);
  const stock = combo ? combo.stock : (detailOf(g).stock !== undefined ? detailOf(g).stock : 99);
  return stock - (state.sold[g.id + '|' + (specId || '')] || 0);
}

// The spec attributes of a goods; one without its own has a single "标准" choice.
function specsOf(g) {
  const specs = detailOf(g).specs;
  return specs && specs.length ? specs : [{ id: '0', name: '规格', child: [{ id: '0', name: '标准' }] }];
}

function listPrice(line) {
  const g = goodsOf(line.goods_id);
  const combo = comboOf(g, line.spec_id);
  return combo ? combo.price : g.price;
}

function realPrice(line) {
  const g = goodsOf(line.goods_id);
  return line.is_bargain === '1' && g.bargain ? g.bargain : listPrice(line);
}

function cartLine(line, req) {
  const g = goodsOf(line.goods_id);
  return {
    cart_id: line.cart_id, goods_id: g.id, title: g.title, logo: imgUrl(req, g.logo), price: listPrice(line),
    real_price: realPrice(line), market_price: g.market_price, goods_num: String(line.goods_num),
    spec_name: line.spec_arry, is_choose: line.is_choose, is_bargain: line.is_bargain,
    bargain: line.is_bargain === '1' ? g.bargain || '' : '', activity_name: '',
  };
}

function cartTotals(lines) {
  const chosen = lines.filter((l) => l.is_choose === '1');
  const sum = (f) => chosen.reduce((t, l) => t + Number(f(l)) * l.goods_num, 0);
  return { total: money(sum(realPrice)), discount: money(sum(listPrice) - sum(realPrice)) };
}

// The user's coupons that are not used and are valid today (from/to: days from today).
function couponsOf(user) {
  user.usedCoupons = user.usedCoupons || [];
  return (seed.coupons || []).filter((c) => !c.used && c.from <= 0 && c.to >= 0 && !user.usedCoupons.includes(c.id))
    .map((c) => ({ id: c.id, title: '满' + c.exceed + '减' + c.discount, discount: c.discount, exceed: c.exceed }));
}

function checkout(user) {
  const lines = cartOf(user.id).filter((l) => l.is_choose === '1');
  const goods = Number(cartTotals(lines).total);
  return { lines, goods, postage: goods >= 99 ? 0 : 10 };
}

Object.assign(routes, {
  'Goods/index': (p, req) => {
    const g = goodsOf(p.id);
    if (!g) return fail('商品不存在');
    const d = detailOf(g);
    const user = findUser(p.uid);
    const specs = specsOf(g);
    return ok({
      goods: {
        id: g.id, title: g.title, logo: imgUrl(req, g.logo), price: g.price, market_price: g.market_price,
        child: (d.images || [g.logo]).map((name) => imgUrl(req, name)), spce_array: specs, size: specs.length,
        params: d.params || [], intro: (d.intro || []).map((i) => ({ title: i.title, logo: imgUrl(req, i.logo) })),
        is_collect: user && (user.favorites || []).includes(g.id) ? '1' : '0',
      },
      cart_num: String(user ? cartOf(user.id).reduce((t, l) => t + l.goods_num, 0) : 0),
      url: 'http://' + req.headers.host + '/detail/' + g.id + '.html',
    });
  },
  'Goods/get_spec': (p) => {
    const g = goodsOf(p.goods_id);
    if (!g) return fail('商品不存在');
    const specs = specsOf(g);
    const chosen = (p.spec || '').split(',').filter(Boolean);
    if (chosen.length < specs.length) return ok({ data: specs, price: g.price, stock: '0', id: '' });
    const combo = (detailOf(g).combos || []).find((c) => c.values === chosen.join(','));
    const specId = combo ? combo.id : '';
    return ok({ data: specs, price: combo ? combo.price : g.price, stock: String(stockOf(g, specId)), id: specId });
  },
  'User/deal_collection': (p) => {
    const user = findUser(p.uid);
    if (!user) return fail('请先登录');
    if (!goodsOf(p.goods_id)) return fail('商品不存在');
    user.favorites = (user.favorites || []).filter((id) => id !== p.goods_id);
    if (p.type !== 'del') user.favorites.push(p.goods_id);
    return ok({}, p.type === 'del' ? '已取消收藏' : '收藏成功');
  },
  'Cart/join_cart': (p) => {
    const g = goodsOf(p.goods_id);
    if (!findUser(p.uid)) return fail('请先登录');
    if (!g) return fail('商品不存在');
    if ((detailOf(g).specs || []).length && !comboOf(g, p.spec_id)) return fail('请选择商品规格');
    const num = parseInt(p.goods_num, 10);
    if (!(num > 0)) return fail('请选择购买数量');
    const bargain = p.is_bargain === '1' && g.bargain ? '1' : '0';
    let line = cartOf(p.uid).find((l) => l.goods_id === g.id && l.spec_id === (p.spec_id || '') && l.is_bargain === bargain);
    if ((line ? line.goods_num : 0) + num > stockOf(g, p.spec_id)) return fail('库存不足');
    if (!line) {
      line = { cart_id: String(nextId++), uid: p.uid, goods_id: g.id, spec_id: p.spec_id || '', spec_arry: p.spec_arry || '',
        goods_num: 0, is_choose: '0', is_bargain: bargain };
      state.carts.push(line);
    }
    line.goods_num += num;
    const count = cartOf(p.uid).reduce((t, l) => t + l.goods_num, 0);
    return ok({ goods_num: String(count) }, '加入购物车成功');
  },
  'Cart/index': (p, req) => {
    if (!findUser(p.uid)) return fail('请先登录');
    const lines = cartOf(p.uid);
    return ok(Object.assign(page(lines.map((l) => cartLine(l, req)), p.page), cartTotals(lines)));
  },
  'Cart/choose_cart': (p) => {
    if (!findUser(p.uid)) return fail('请先登录');
    const ids = (p.cart_id || '').split(',');
    const lines = cartOf(p.uid);
    for (const l of lines) l.is_choose = ids.includes(l.cart_id) ? '1' : '0';
    return ok(cartTotals(lines));
  },
  'Cart/edit_num': (p) => {
    const line = cartOf(p.uid).find((l) => l.cart_id === p.cart_id);
    const num = parseInt(p.goods_num, 10);
    if (!line) return fail('购物车中没有该商品');
    if (!(num > 0)) return fail('购买数量不能少于1件');
    const stock = stockOf(goodsOf(line.goods_id), line.spec_id);
    line.goods_num = Math.min(num, stock);
    if (num > stock) return { code: '199', message: '库存不足，最多可购买' + stock + '件', goods_num: String(stock) };
    return ok({ goods_num: String(num) });
  },
  'Cart/del_cart': (p) => {
    if (!findUser(p.uid)) return fail('请先登录');
    const ids = (p.cart_id || '').split(',');
    const before = state.carts.length;
    state.carts = state.carts.filter((l) => !(l.uid === p.uid && ids.includes(l.cart_id)));
    return before === state.carts.length ? fail('购物车中没有该商品') : ok({}, '删除成功');
  },
  'Order/confirm_order': (p, req) => {
    const user = findUser(p.uid);
    if (!user) return fail('请先登录');
    const order = checkout(user);
    if (!order.lines.length) return fail('请选择需要结算的商品');
    const address = userAddresses(user.id).find((a) => a.is_default === '1');
    return ok({ list: {
      goods_list: order.lines.map((l) => cartLine(l, req)), addr_info: address ? publicAddress(address) : null,
      ticket_list: couponsOf(user), postage: money(order.postage),
      goods_total: String(order.lines.reduce((t, l) => t + l.goods_num, 0)),
    } });
  },
  'Order/create_order': (p) => {
    const user = findUser(p.uid);
    if (!user) return fail('请先登录');
    const order = checkout(user);
    if (!order.lines.length) return fail('请选择需要结算的商品');
    const address = state.addresses.find((a) => a.id === p.addr_id && a.uid === user.id);
    if (!address) return fail('请选择收货地址');
    const coupon = p.ticket_id ? couponsOf(user).find((c) => c.id === p.ticket_id) : null;
    if (p.ticket_id && (!coupon || order.goods < Number(coupon.exceed))) return fail('该优惠券不可用');
    if (coupon) user.usedCoupons.push(coupon.id);
    const id = String(nextId++);
    const total = money(order.goods + order.postage - (coupon ? Number(coupon.discount) : 0));
    state.orders.push({
      id, uid: user.id, order_no: 'CY' + Date.now() + id, status: '1', lines: order.lines.map((l) => Object.assign({}, l)),
      addr: publicAddress(address), ticket_id: p.ticket_id || '', remark: p.remark || '', total_order: total,
      cost_carry: money(order.postage), add_time: String(Math.floor(Date.now() / 1000)),
    });
    for (const l of order.lines) {
      const key = l.goods_id + '|' + l.spec_id;
      state.sold[key] = (state.sold[key] || 0) + l.goods_num;
    }
    state.carts = state.carts.filter((l) => !order.lines.includes(l));
    const created = state.orders[state.orders.length - 1];
    return ok({ total, order_no: created.order_no, order_id: id }, '下单成功');
  },
  'Order/pay_type': (p, req) => ok({ list: (seed.pay_types || []).map((t) => Object.assign({}, t, { logo: imgUrl(req, t.logo) })) }),
  'Order/pay': (p) => {
    const order = state.orders.find((o) => o.id === p.id && o.uid === p.uid);
    if (!order) return fail('订单不存在');
    if (order.status !== '1') return fail('订单已支付');
    return fail('支付未完成：支付服务暂不可用', '402');
  },
});

// --- Home and Find: the home index from data.json "home" (banners, adverts, the
// recommend entry), "news" and the catalogue: specials are the activities, hot goods the best
// sellers, recommended goods the rest; the Find tab's course and news (material) pages.
function homeEntry(e, req) {
  return Object.assign({}, e, { logo: imgUrl(req, e.logo) });
}

Object.assign(routes, {
  'Index/index': (p, req) => {
    const bySales = seed.goods.slice().sort((a, b) => Number(b.sales_num) - Number(a.sales_num));
    const hot = bySales.slice(0, 6);
    return ok({ list: {
      ad_list: state.homeDown ? [] : seed.home.banners.map((e) => homeEntry(e, req)),
      home_new_list: state.homeDown ? [] : seed.news.slice(0, 5).map((n) => ({ id: n.id, title: n.title })),
      recommend: homeEntry(seed.home.recommend, req),
      advert: seed.home.adverts.map((e) => homeEntry(e, req)),
      hot_goods: hot.map((g) => goodsItem(g, req)),
      special_list: seed.activities.map((a) => homeEntry({ logo: a.logo, type: '1', content: a.id, title: a.title,
        desc: a.desc }, req)),
      recommend_goods: seed.goods.filter((g) => !hot.includes(g)).slice(0, 10).map((g) => goodsItem(g, req)),
    } });
  },
  'public/get_course_list': (p, req) => ok(page(seed.courses.map((c) => homeEntry(c, req)), p.page)),
  'public/get_news_list': (p, req) => ok(page(seed.news.map((n) => homeEntry(n, req)), p.page)),
});

// --- Goods share codes. A goods detail carries share_code, one per goods and sharer;
// Goods/index with codes answers that goods' detail, plus user_code: the sharer's id.
const shareCodes = {}; // code -> { id: goods id, uid: sharer ('' when not logged in) }
const goodsDetail = routes['Goods/index'];
routes['Goods/index'] = (p, req) => {
  if (p.codes !== undefined) {
    const shared = shareCodes[p.codes];
    if (!shared) return fail('口令不存在或已失效');
    return Object.assign(goodsDetail(Object.assign({}, p, { id: shared.id }), req), { user_code: shared.uid });
  }
  const answer = goodsDetail(p, req);
  if (answer.goods) {
    const uid = p.uid || '';
    let code = Object.keys(shareCodes).find((c) => shareCodes[c].id === answer.goods.id && shareCodes[c].uid === uid);
    if (!code) {
      do code = Math.random().toString(36).slice(2, 10).toUpperCase(); while (shareCodes[code]);
      shareCodes[code] = { id: answer.goods.id, uid };
    }
    answer.goods.share_code = code;
  }
  return answer;
};

// --- Mine tab: the profile (cart count from the cart lines; a seed avatar's name
// served under /img/), its update (an empty
// value leaves a field as it is; a WeChat openid binds once) and the avatar upload, stored here
// and served back under /img/.
state.uploads = {}; // image name -> the uploaded bytes

function profile(u, req) {
  const lines = (state.carts || []).filter((l) => l.uid === u.id);
  return { avatar: /^https?:/.test(u.avatar) || !u.avatar ? u.avatar : imgUrl(req, u.avatar), name: u.name, sex: u.sex || '', grade: u.grade, openid: u.openid,
    cart_num: String(lines.reduce((t, l) => t + Number(l.goods_num), 0)) };
}

Object.assign(routes, {
  'User/index': (p, req) => {
    const user = findUser(p.uid);
    return user ? ok({ data: profile(user, req) }) : fail('请先登录');
  },
  'User/edit_info': (p, req) => {
    const user = findUser(p.uid);
    if (!user) return fail('请先登录');
    if (p.openid && state.users.some((u) => u.openid === p.openid && u !== user)) return fail('该微信已绑定其他账号');
    for (const key of ['name', 'sex', 'avatar', 'openid']) if (p[key]) user[key] = p[key];
    return ok({ data: profile(user, req) }, '保存成功');
  },
  'User/avatar_post': (p, req) => {
    if (!p.picture || !p.picture.data.length) return fail('请选择图片');
    const name = 'avatar-' + nextId++;
    state.uploads[name] = p.picture.data;
    return ok({ pic_url: imgUrl(req, name) }, '上传成功');
  },
});

const testRoutes = {
  // The code last sent to a phone, as the SMS would bring it.
  sms: (p) => ok({ data: state.codes[p.phone] || '' }),
  // A user's orders as the shop's staff see them.
  orders: (p) => ok({ list: state.orders.filter((o) => o.uid === p.uid) }),
  // The shop's staff set goods id's market price (price; empty: none).
  market: (p) => {
    const g = goodsOf(p.id);
    if (!g) return fail('商品不存在');
    g.market_price = p.price || '';
    return ok({});
  },
  // The shop's staff take the home banners and headlines down (down=1) or put them back (down=0).
  home: (p) => {
    state.homeDown = p.down === '1';
    return ok({});
  },
};

// --- Orders: the user's orders by tab and page, an order's detail, status changes
// (cancel, confirm receipt, delete), buying again and the delivery steps. An order's status: "1"
// unpaid, "2" paid, "3" sent, "4" received (finished), "5" cancelled. The shop's side (payment,
// sending, the carrier's steps) are /_test/ routes.
const ORDER_TABS = { 0: ['1', '2', '3', '4', '5'], 1: ['1'], 2: ['2', '3'], 4: ['4'] };
const userOrder = (p) => state.orders.find((o) => o.id === p.id && o.uid === p.uid);
const nowSeconds = () => String(Math.floor(Date.now() / 1000));

function dateTime(d) {
  const two = (n) => String(n).padStart(2, '0');
  return d.getFullYear() + '-' + two(d.getMonth() + 1) + '-' + two(d.getDate()) + ' ' + two(d.getHours()) + ':' +
    two(d.getMinutes()) + ':' + two(d.getSeconds());
}

function publicOrder(o, req) {
  return {
    id: o.id, order_no: o.order_no, status: o.status, cost_carry: o.cost_carry, total_order: o.total_order,
    add_time: o.add_time, pay_time: o.pay_time || '', send_time: o.send_time || '',
    goods_list: o.lines.map((l) => {
      const g = goodsOf(l.goods_id);
      return { goods_id: g.id, goods_logo: imgUrl(req, g.logo), goods_title: g.title, goods_price: realPrice(l),
        price_original: g.market_price, goods_num: String(l.goods_num), spec_name: l.spec_arry };
    }),
  };
}

const stepsOf = (o) => o.express.steps.slice().reverse();

Object.assign(routes, {
  'Order/order_list': (p, req) => {
    if (!findUser(p.uid)) return fail('请先登录');
    const statuses = ORDER_TABS[p.status];
    if (!statuses) return fail('订单类型错误');
    const list = state.orders.filter((o) => o.uid === p.uid && statuses.includes(o.status)).reverse();
    return ok(page(list.map((o) => publicOrder(o, req)), p.page));
  },
  'Order/order_detail': (p, req) => {
    const o = userOrder(p);
    if (!o) return fail('订单不存在');
    const order = publicOrder(o, req);
    const express = o.express ? { company: o.express.company, number: o.express.number, list: stepsOf(o) } : null;
    // The address's region alone: the detail shows it before the address line.
    const addr = Object.assign({}, o.addr, { city: o.addr.province_name + o.addr.city_name + o.addr.country_name + ' ' });
    return ok({ list: { order_info: order, goods_list: order.goods_list, addr_info: addr, express } });
  },
  // status "1" cancels an unpaid order, "3" confirms a sent one received, "2" deletes an ended one.
  'Order/deal_order': (p) => {
    const o = userOrder(p);
    if (!o) return fail('订单不存在');
    if (p.status === '1' && o.status === '1') o.status = '5';
    else if (p.status === '3' && o.status === '3') o.status = '4';
    else if (p.status === '2' && (o.status === '4' || o.status === '5')) state.orders.splice(state.orders.indexOf(o), 1);
    else return fail('该订单当前不能进行此操作');
    return ok({}, '操作成功');
  },
  // The order's lines go back into the cart, added to lines of the same goods and spec.
  'Order/buy_again': (p) => {
    const o = userOrder(p);
    if (!o) return fail('订单不存在');
    const same = (a, b) => a.goods_id === b.goods_id && a.spec_id === b.spec_id && a.is_bargain === b.is_bargain;
    for (const l of o.lines) {
      const line = cartOf(p.uid).find((c) => same(c, l));
      if (!goodsOf(l.goods_id) || (line ? line.goods_num : 0) + l.goods_num > stockOf(goodsOf(l.goods_id), l.spec_id)) {
        return fail('库存不足');
      }
    }
    for (const l of o.lines) {
      const line = cartOf(p.uid).find((c) => same(c, l));
      if (line) line.goods_num += l.goods_num;
      else state.carts.push(Object.assign({}, l, { cart_id: String(nextId++), uid: p.uid, is_choose: '0' }));
    }
    return ok({}, '已加入购物车');
  },
  'Order/get_express': (p) => {
    const o = state.orders.find((x) => x.order_no === p.order_no);
    if (!o) return fail('订单不存在');
    return ok({ list: o.express ? stepsOf(o) : [] });
  },
});

Object.assign(testRoutes, {
  // The payment service reports order id paid.
  pay: (p) => {
    const o = state.orders.find((x) => x.id === p.id);
    if (!o || o.status !== '1') return fail('订单不是待付款状态');
    o.status = '2';
    o.pay_time = nowSeconds();
    return ok({});
  },
  // The shop sends paid order id with a carrier (company, number).
  ship: (p) => {
    const o = state.orders.find((x) => x.id === p.id);
    if (!o || o.status !== '2') return fail('订单不是待发货状态');
    o.status = '3';
    o.send_time = nowSeconds();
    o.express = { company: p.company || '', number: p.number || '', steps: [] };
    return ok({});
  },
  // The carrier reports a step (context) of sent order id's delivery.
  express: (p) => {
    const o = state.orders.find((x) => x.id === p.id);
    if (!o || !o.express) return fail('订单尚未发货');
    o.express.steps.push({ context: p.context || '', time: dateTime(new Date()) });
    return ok({});
  },
});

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

// Form fields of a multipart body: text parts as strings, file parts as {filename, data}.
function parseMultipart(body, contentType) {
  const boundary = (/boundary=([^;]+)/.exec(contentType) || [])[1];
  const fields = {};
  if (!boundary) return fields;
  for (const part of body.toString('latin1').split('--' + boundary)) {
    const m = /name="([^"]*)"(?:; filename="([^"]*)")?[\s\S]*?\r\n\r\n([\s\S]*)\r\n$/.exec(part);
    if (m) fields[m[1]] = m[2] !== undefined ? { filename: m[2], data: Buffer.from(m[3], 'latin1') }
      : Buffer.from(m[3], 'latin1').toString('utf8');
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
    return route ? route(params, req) : fail('no such route', '404');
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
    const detail = /^\/detail\/(\w+)\.html$/.exec(req.url);
    if (detail && goodsOf(detail[1])) {
      res.writeHead(200, { 'Content-Type': 'text/html; charset=utf-8' });
      res.end('<html><body><h1>' + goodsOf(detail[1]).title + '</h1></body></html>');
      return;
    }
    const img = /^\/img\/([\w-]+)\.png$/.exec(req.url);
    if (img) {
      res.writeHead(200, { 'Content-Type': 'image/png' });
      res.end(state.uploads[img[1]] || placeholderPng(img[1]));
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
