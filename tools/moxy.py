#!/usr/bin/env python3
"""Stand-in for Moxy's annotation processor (moxy-compiler needs kapt, which this build lacks): Moxy finds a
presenter's view state through a class named <Presenter>$$ViewStateProvider. For every presenter in the selected
sources that extends a Moxy presenter with a view type V, and has no such provider among the sources, writes one that
returns the sources' view state of V (the class that extends MvpViewState<V>).
usage: moxy.py <selected sources dir> <out dir>"""
import sys, os, re, glob
src, out = sys.argv[1:3]
PRESENTER = re.compile(r'^(?:public\s+)?(?:final\s+|open\s+)?class\s+(\w+)\b[^{]*?(?::|extends)\s*(?:BaseMoxyPresenter|BaseMoxyFlowPresenter|MvpPresenter)<\s*([\w.]+)\s*>', re.M | re.S)
STATE = re.compile(r'^(?:public\s+)?(?:final\s+|open\s+)?class\s+(\w+)\b[^{]*?(?::|extends)\s*MvpViewState<\s*([\w.]+)\s*>', re.M | re.S)
files = {}
for f in glob.glob(os.path.join(src, '**', '*.*'), recursive=True):
    if f.endswith(('.kt', '.java')):
        text = open(f, encoding='utf-8').read()
        m = re.search(r'^package\s+([\w.]+)', text, re.M)
        files[f] = (m.group(1) if m else '', text)

def resolve(name, pkg, text):
    """The full name of a type named in a file: itself when qualified, else by the file's imports, else its package."""
    if '.' in name:
        return name
    m = re.search(r'^import\s+([\w.]+\.' + name + r')\s*;?\s*$', text, re.M)
    return m.group(1) if m else pkg + '.' + name

states, presenters, providers = {}, [], set()
for f, (pkg, text) in files.items():
    for name, view in STATE.findall(text):
        states[resolve(view, pkg, text)] = pkg + '.' + name
    for name, view in PRESENTER.findall(text):
        presenters.append((pkg, name, resolve(view, pkg, text)))
    providers.update(pkg + '.' + n for n in re.findall(r'class\s+`?(\w+\$\$ViewStateProvider)', text))
for pkg, name, view in presenters:
    provider = name + '$$ViewStateProvider'
    if pkg + '.' + provider in providers or view not in states:
        continue
    d = os.path.join(out, *pkg.split('.')); os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, provider + '.java'), 'w') as fh:
        fh.write(f'package {pkg};\n\npublic final class {provider} extends moxy.ViewStateProvider {{\n'
                 f'    @Override\n    public moxy.viewstate.MvpViewState<? extends moxy.MvpView> getViewState() {{\n'
                 f'        return new {states[view]}();\n    }}\n}}\n')
