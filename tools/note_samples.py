#!/usr/bin/env python3
"""Writes the note samples that AudioHandler mixes, as target/assets/audio/<name>.wav (16-bit mono PCM,
22050 Hz): a plain decaying tone for every note of src/main/data/Notes (the string and tanpura notes),
a shorter one for its swar-mandal form "S<note>", and for every tabla bol in every scale's tabla key a
short burst "<bol>_<key>" of its own pitch, so that each sample can be told apart by ear."""
import json, math, os, struct, sys, wave

base, target = sys.argv[1], sys.argv[2]
data = os.path.join(base, 'src', 'main', 'data')
out = os.path.join(target, 'assets', 'audio')
os.makedirs(out, exist_ok=True)
RATE = 22050
STEPS = {'C': 0, 'Cs': 1, 'D': 2, 'Ds': 3, 'E': 4, 'F': 5, 'Fs': 6, 'G': 7, 'Gs': 8, 'A': 9, 'As': 10, 'B': 11}


def load(path):
    return json.load(open(os.path.join(data, path + '.json')))


def frequency(note):
    name, octave = note[:-1], int(note[-1])
    return 440.0 * 2 ** ((12 * (octave + 1) + STEPS[name] - 69) / 12)


def write(name, freq, seconds, decay):
    frames = int(RATE * seconds)
    pcm = b''.join(struct.pack('<h', int(9000 * math.exp(-decay * i / RATE) * math.sin(2 * math.pi * freq * i / RATE)))
                   for i in range(frames))
    with wave.open(os.path.join(out, name + '.wav'), 'wb') as w:
        w.setnchannels(1)
        w.setsampwidth(2)
        w.setframerate(RATE)
        w.writeframes(pcm)


for note in load('Notes/Notes')['notes']:
    write(note['name'], frequency(note['name']), 0.5, 6)
    write('S' + note['name'], frequency(note['name']), 0.3, 12)
bols = [b['name'] for b in load('tabla/tablabol')['tablabol']]
for key in sorted({s['tabla'] for s in load('scale/scaledata')['scale']}):
    for i, bol in enumerate(bols):
        write(bol + '_' + key, frequency(key + '2') * (i + 2), 0.15, 30)
