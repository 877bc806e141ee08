// 注入页面的JS桥客户端（window.bycc）：页面经它调用App（DWebView 注册的 window._dsbridge），
// App 经 window._handleMessageFromNative 调用页面用 bycc.register 注册的方法。
(function () {
    var cbId = 0;
    var bridge = {
        // 调用App方法：method 为 "[命名空间.]方法名"，cb 存在时结果异步交给 cb
        call: function (method, args, cb) {
            if (typeof args == 'function') {
                cb = args;
                args = {};
            }
            var arg = {data: args === undefined ? null : args};
            if (typeof cb == 'function') {
                var cbName = 'dscb' + window.dscb++;
                window[cbName] = cb;
                arg['_dscbstub'] = cbName;
            }
            var ret = '';
            if (window._dsbridge) {
                ret = window._dsbridge.call(method, JSON.stringify(arg));
            }
            return JSON.parse(ret || '{}').data;
        },
        // 注册供App调用的方法；asyn 为真时最后一个参数是回调 function(data, complete)
        register: function (name, fun, asyn) {
            var q = asyn ? window._dsaf : window._dsf;
            if (!window._dsInit) {
                window._dsInit = true;
                setTimeout(function () {
                    bridge.call('_dsb.dsinit');
                }, 0);
            }
            q[name] = fun;
        },
        registerAsyn: function (name, fun) {
            this.register(name, fun, true);
        },
        hasNativeMethod: function (name, type) {
            return this.call('_dsb.hasNativeMethod', {name: name, type: type || 'all'});
        }
    };
    window.dscb = window.dscb || 0;
    window._dsf = window._dsf || {};
    window._dsaf = window._dsaf || {};
    // App 调用页面方法：info = {method, callbackId, data(参数数组的JSON)}
    window._handleMessageFromNative = function (info) {
        var args = JSON.parse(info.data);
        var ret = {id: info.callbackId, complete: true};
        var f = window._dsf[info.method];
        var af = window._dsaf[info.method];
        if (f) {
            ret.data = f.apply(window, args);
            bridge.call('_dsb.returnValue', ret);
        } else if (af) {
            args.push(function (data, complete) {
                ret.data = data;
                ret.complete = complete !== false;
                bridge.call('_dsb.returnValue', ret);
            });
            af.apply(window, args);
        }
    };
    window.bycc = bridge;
    if (!window.dsBridge) {
        window.dsBridge = bridge;
    }
})();
