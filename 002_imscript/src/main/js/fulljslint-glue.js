
// Product glue: lints scriptText. The first error goes into meReport and "$ME_JS_ERROR" is
// returned; otherwise the report lists the globals and, per function, its line, name,
// parameters, variables (unused ones marked) and the globals it uses.
function meLint(source) {
    var i, j, f, e, data, vars, html, tt;
    tt = function (a) {
        var k, s = [];
        for (k = 0; a && k < a.length; k += 1) {
            s.push('<tt>' + a[k] + '</tt>');
        }
        return s;
    };
    if (!JSLINT(source, {})) {
        for (i = 0; i < JSLINT.errors.length; i += 1) {
            e = JSLINT.errors[i];
            if (e) {
                meReport.reason = e.reason;
                meReport.line = e.line;
                meReport.character = e.character;
                meReport.evidence = e.evidence || '';
                return '$ME_JS_ERROR';
            }
        }
    }
    data = JSLINT.data();
    // An undeclared name used in a function counts as one of that function's globals.
    for (i = 0; data.implieds && i < data.implieds.length; i += 1) {
        e = data.implieds[i];
        for (j = 0; j < e.line.length; j += 1) {
            f = null;
            for (vars = 0; data.functions && vars < data.functions.length; vars += 1) {
                if (data.functions[vars].line <= e.line[j] && e.line[j] <= data.functions[vars].last &&
                        (!f || data.functions[vars].line >= f.line)) {
                    f = data.functions[vars];
                }
            }
            if (f) {
                f.global = f.global || [];
                if (f.global.indexOf(e.name) < 0) {
                    f.global.push(e.name);
                }
            }
        }
    }
    html = ['<div>Global:&nbsp; ' + tt(data.globals).join(', ') + '</div>'];
    if (data.functions && data.functions.length) {
        html.push('<p>Function:</p><ol style="padding-left:0.5in">');
    }
    for (i = 0; data.functions && i < data.functions.length; i += 1) {
        f = data.functions[i];
        vars = tt(f['var']);
        for (j = 0; f.unused && j < f.unused.length; j += 1) {
            vars.push('<tt>' + f.unused[j] + '</tt><small>&nbsp;(unused)</small>');
        }
        html.push('<li value=' + f.line + '><tt>' + (f.name || '') + '</tt>' +
            '<div>Parameter:&nbsp; ' + tt(f.param).join(', ') + '</div>' +
            (vars.length ? '<div>Var:&nbsp; ' + vars.join(', ') + '</div>' : '') +
            (f.global ? '<div>Global:&nbsp; ' + tt(f.global).join(', ') + '</div>' : '') +
            '</li>');
    }
    if (data.functions && data.functions.length) {
        html.push('</ol>');
    }
    return html.join('');
}
meLint(String(scriptText));
