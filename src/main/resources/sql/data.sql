-- Seed data for the Space Fortress experiment system (load after schema.sql).
-- Users (User_ID / password): player1/player1, player2/player2, spare player3/player3, player4/player4.
-- Experiments (SFE / SFEC, each condition with two teams: team 0 = player1, team 1 = player2):
--   sfe1 / sfec1            spec1:     plain, 1 player, 2 sessions x (practice trial 1, test trial 2), 3000-cycle game (example-spec.txt)
--   sfe_amec / sfec_amec    spec_amec: SFECSpec.ProtocolAlgorithm = AMEC010, 1 player, 2 sessions x (P, P, T), 650-cycle game
--   sfe_kinds / sfec_kinds  spec_kinds: 1 player, 3 sessions x (P, T): one trial of each display / instruction kind, 650 cycles
--   sfe_agent / sfec_agent  spec_agent: team of 2 = one human (role Pilot) + agent @PartnerAgent[novice]@ (role Gunner), 1 session (P, T)
-- Instruction screen / game kind of a trial: TrialSpec.DisplayId = standard | aiming | extrinsic | extrinsic_1 | extrinsic_std
--   (the value for TrialInformation.SetInstrucType, read through TrialManagerInt.getDisplayId);
--   Instructions.NonTextInstructionAlg = the pvm class of a non-text instruction (AimingFrame, TappingDemo), NULL for a text screen.
-- Role operations (table RoleOpDevObj, read by ccm.RoleOpDevObj): per trial spec and role, parallel lists
--   operation (SF_Ship method) / device key (KB_<KeyEvent.getKeyText>, MS_Right, ...) / object ID.

-- ---------------------------------------------------------------- users
INSERT INTO Users VALUES ('player1', 'Player', 'One', 'M', '1990-01-01', NULL, NULL, NULL, 'player1', '100000001');
INSERT INTO Users VALUES ('player2', 'Player', 'Two', 'F', '1991-02-02', NULL, NULL, NULL, 'player2', '100000002');
INSERT INTO Users VALUES ('player3', 'Player', 'Three', 'M', '1992-03-03', NULL, NULL, NULL, 'player3', '100000003');
INSERT INTO Users VALUES ('player4', 'Player', 'Four', 'F', '1993-04-04', NULL, NULL, NULL, 'player4', '100000004');
INSERT INTO Users VALUES ('sfe_agent.sfec_agent.0@PartnerAgent[novice]@', NULL, NULL, NULL, '3800-02-01', NULL, NULL, NULL, '123', NULL);
INSERT INTO Users VALUES ('sfe_agent.sfec_agent.1@PartnerAgent[novice]@', NULL, NULL, NULL, '3800-02-01', NULL, NULL, NULL, '123', NULL);

-- ---------------------------------------------------------------- devices and operations
INSERT INTO Device VALUES ('KB_Up', 'Up arrow key');
INSERT INTO Device VALUES ('KB_Left', 'Left arrow key');
INSERT INTO Device VALUES ('KB_Right', 'Right arrow key');
INSERT INTO Device VALUES ('KB_Down', 'Down arrow key');
INSERT INTO Device VALUES ('KB_Space', 'Space bar');
INSERT INTO Device VALUES ('MS_Left', 'Left mouse button');
INSERT INTO Device VALUES ('MS_Center', 'Middle mouse button');
INSERT INTO Device VALUES ('MS_Right', 'Right mouse button');
INSERT INTO Device VALUES ('JS_Up', 'Joystick forward');
INSERT INTO Device VALUES ('JS_Left', 'Joystick left');
INSERT INTO Device VALUES ('JS_Right', 'Joystick right');
INSERT INTO Device VALUES ('JS_Btn1', 'Joystick trigger');
INSERT INTO Device VALUES ('SF_Tapper', 'Tapping device');
INSERT INTO ValidRoleOperations VALUES ('Thrust', 'Accelerate the ship');
INSERT INTO ValidRoleOperations VALUES ('TurnCCW', 'Turn the ship counter-clockwise');
INSERT INTO ValidRoleOperations VALUES ('TurnCW', 'Turn the ship clockwise');
INSERT INTO ValidRoleOperations VALUES ('Fire', 'Fire a missile');
INSERT INTO ValidRoleOperations VALUES ('IFF', 'Identify a mine (friend or foe)');
INSERT INTO ValidRoleOperations VALUES ('BonusSelect', 'Take a bonus');

-- ---------------------------------------------------------------- trial specs
INSERT INTO TrialSpec VALUES ('ts1', 'Space Fortress, single player', 1, 'SF', 'Pilot', 'standard', '; ---------------------------------------------------------------------------
; Minimal single-player space-fortress style trial configuration
; (the text stored in TrialSpec.Configuration and returned by
;  TrialManagerInt.getConfiguration(); parsed by sf.loader.ListTokenizer and
;  applied by sf.loader.SimulationLoader through reflection).
;
; Grammar:  spec      := statement*
;           statement := "(" CLASSNAME [ "(" ctorarg* ")" ] call* ")"
;           call      := "(" METHOD arg* ")"
;           ctorarg   := arg
;           arg       := "(" TYPE VALUE ")"      TYPE in short|int|long|float|double|
;                                                  byte|char|boolean, anything else = String
; '';'' starts a comment to end of line, "..." is one token (may contain blanks,
; must not contain '';'').  CLASSNAME equal to the engine, scorer, configurer or
; event-filter class name means "call these methods on the existing instance"
; (no ctor list).  Any other CLASSNAME is instantiated; its second element MUST be a
; list: "()" = call the first public constructor with the SimulationEngine.
; ---------------------------------------------------------------------------

; ---- global settings (existing SimulationConfigurer instance) -------------
(sf.data.SimulationConfigurer
  (SetWorldSize (int 640) (int 480))            ; world units; GameFrame scales to the screen
  (SetCycleDuration (int 46))                   ; ms per simulation cycle
  (SetDuration (int 3000))                      ; cycles  (~2.3 min at 46 ms)
  (SetTimeScale (double 1.0))                   ; dt passed to every Update()
  (SetStartTimeDelay (long 2000))               ; ms before the first cycle
  (SetResetTimeDelay (long 1000))               ; ms pause after ship/fortress death
  (SetTrialEndCondition (String "cycles complete")) ; REQUIRED: default "" ends the game at once
  (SetMissileSpeed (double 10.0))
  (SetShellSpeed (double 7.0))
  (AlwaysDisplayInstructions (boolean true)))

; ---- scorer: nothing to set for the standard 8-cell score line ------------
; (sf.data.SimulationScorer (AddScoreToDisplay (String "Total") (String "Single")))

; ---- collision checker: declare it, SF_HexTrack / scorer / end conditions use it
(sf.object.SF_Collision ())

; ---- the player''s ship ----------------------------------------------------
(sf.object.SF_Ship ()
  (SetID (String "Ship1"))                      ; end conditions, hex track and role ops look up "Ship1"
  (SetStartPosition (double 245.0) (double 315.0))
  (SetPosition (double 245.0) (double 315.0))
  (SetStartOrientation (int 90))
  (SetOrientation (int 90))
  (SetMaxVelocity (double 6.0) (double 6.0))    ; default 0,0 = ship cannot move
  (SetVelocityRatio (double 1.0))               ; SF_Ship shadows this field; default 0.0 = thrust has no effect
  (SetAcceleration (double 0.3))
  (SetTurnSpeed (int 6))                        ; degrees per TurnCW/TurnCCW cycle; default 0
  (SetThresholdFactor (double 0.1))
  (SetMissileCapacity (int 100))
  (SetMissileCount (int 100))                   ; after capacity (min(n, capacity))
  (SetActiveMissileLimit (int 5))               ; engine pre-allocates this many missiles
  (SetFireInterval (int 3))                     ; cycles between shots
  (SetHealth (int 4))                           ; hits before the ship explodes
  (SetCollisionRadius (int 12))
  (SetHalfSize (int 12))
  (SetHostiles (String "sf.object.SF_Shell&sf.object.SF_Mine"))
  (SetNeutrals (String "Hexagon2")))            ; bounce off the small hexagon (matched by ID)

; ---- the fortress (automated turret that fires SF_Shell at its target) ----
(sf.object.SF_Fortress ()
  (SetID (String "Fortress1"))
  (SetStartPosition (double 320.0) (double 240.0))
  (SetPosition (double 320.0) (double 240.0))
  (SetTarget (String "Ship1"))                  ; resolved in Finalize()
  (SetAutomated (boolean true))
  (SetLockInterval (int 20))                    ; cycles of steady aim before firing
  (SetTurnThreshold (int 10))
  (SetDoubleShotInterval (int 6))               ; two hits this close destroy a vulnerable fortress
  (SetHealth (int 10))                          ; vulnerability needed before a double shot kills
  (SetCollisionRadius (int 18))
  (SetHalfSize (int 18))
  (SetHostiles (String "sf.object.SF_Missile")))

; ---- one mine, friend or foe, re-spawning around the ship -----------------
(sf.object.SF_Mine ()
  (SetID (String "Mine1"))                      ; GameFrame agents and "mine appearances" use "Mine1"
  (SetTarget (String "Ship1"))
  (SetAlive (boolean false))                    ; start asleep; first spawn after life+sleep cycles
  (SetSpeed (double 3.0))
  (SetLifeSpan (int 200))
  (SetSleepSpan (int 80))
  (SetCourseUpdateInterval (int 5))
  (SetFoeCount (int 3))                         ; three of A..Z become foe letters
  (SetFoeProbability (double 0.5))
  (SetIFFLowerBound (double 250.0))             ; ms between the two IFF clicks
  (SetIFFUpperBound (double 400.0))
  (SetMinimumSpawnDistance (double 150.0))
  (SetMaximumSpawnDistance (double 400.0))
  (SetHealth (int 1))
  (SetCollisionRadius (int 12))
  (SetHalfSize (int 12))
  (SetHostiles (String "sf.object.SF_Missile&sf.object.SF_Ship")))

; ---- the two hexagons around the fortress (need sf.object.SF_Hexagon) ------
(sf.object.SF_Hexagon ()
  (SetID (String "Hexagon1"))                   ; outer, "friendly" hexagon: control points while inside
  (SetPosition (double 320.0) (double 240.0))
  (SetStartPosition (double 320.0) (double 240.0))
  (SetHalfSize (int 200))
  (SetCollisionRadius (int 200)))
(sf.object.SF_Hexagon ()
  (SetID (String "Hexagon2"))                   ; inner hexagon: the ship bounces, -5 control
  (SetPosition (double 320.0) (double 240.0))
  (SetStartPosition (double 320.0) (double 240.0))
  (SetHalfSize (int 40))
  (SetCollisionRadius (int 40))
  (SetNeutrals (String "sf.object.SF_Ship")))

; ---- optional bonus symbols under the fortress (needs sf.object.SF_Bonus) ---
; (sf.object.SF_Bonus ()
;   (SetID (String "Bonus1"))
;   (SetPosition (double 320.0) (double 300.0)))
');
INSERT INTO TrialSpec SELECT 'ts_amec', 'Space Fortress, single player, short', 1, 'SF', 'Pilot', 'standard', REPLACE(Configuration, '(SetDuration (int 3000))', '(SetDuration (int 650))') FROM TrialSpec WHERE TrialSpec_ID = 'ts1';
INSERT INTO TrialSpec SELECT 'ts_kind_standard', 'Standard game', 1, 'SF', 'Pilot', 'standard', REPLACE(Configuration, '(SetDuration (int 3000))', '(SetDuration (int 650))') FROM TrialSpec WHERE TrialSpec_ID = 'ts1';
INSERT INTO TrialSpec SELECT 'ts_kind_extrinsic', 'Extrinsic game', 1, 'SF', 'Pilot', 'extrinsic', REPLACE(Configuration, '(SetDuration (int 3000))', '(SetDuration (int 650))') FROM TrialSpec WHERE TrialSpec_ID = 'ts1';
INSERT INTO TrialSpec SELECT 'ts_kind_extrinsic_1', 'Extrinsic game, one score', 1, 'SF', 'Pilot', 'extrinsic_1', REPLACE(Configuration, '(SetDuration (int 3000))', '(SetDuration (int 650))') FROM TrialSpec WHERE TrialSpec_ID = 'ts1';
INSERT INTO TrialSpec SELECT 'ts_kind_extrinsic_std', 'Extrinsic game, four scores', 1, 'SF', 'Pilot', 'extrinsic_std', REPLACE(Configuration, '(SetDuration (int 3000))', '(SetDuration (int 650))') FROM TrialSpec WHERE TrialSpec_ID = 'ts1';
INSERT INTO TrialSpec SELECT 'ts_kind_aiming', 'Aiming game', 1, 'SF', 'Pilot', 'aiming', REPLACE(Configuration, '(SetDuration (int 3000))', '(SetDuration (int 650))') FROM TrialSpec WHERE TrialSpec_ID = 'ts1';
INSERT INTO TrialSpec SELECT 'ts_kind_tapping', 'Standard game after the tapping demo', 1, 'SF', 'Pilot', 'standard', REPLACE(Configuration, '(SetDuration (int 3000))', '(SetDuration (int 650))') FROM TrialSpec WHERE TrialSpec_ID = 'ts1';
INSERT INTO TrialSpec SELECT 'ts_team', 'Space Fortress, pilot and gunner', 2, 'SF', 'Pilot', 'standard', REPLACE(Configuration, '(SetDuration (int 3000))', '(SetDuration (int 650))') FROM TrialSpec WHERE TrialSpec_ID = 'ts1';

-- ---------------------------------------------------------------- role operations per trial spec (RoleOpDevObj)
INSERT INTO RoleOpDevObj VALUES ('ts1', 'Pilot', 1, 'Thrust', 'KB_Up', 'Ship1');
INSERT INTO RoleOpDevObj VALUES ('ts1', 'Pilot', 2, 'TurnCCW', 'KB_Left', 'Ship1');
INSERT INTO RoleOpDevObj VALUES ('ts1', 'Pilot', 3, 'TurnCW', 'KB_Right', 'Ship1');
INSERT INTO RoleOpDevObj VALUES ('ts1', 'Pilot', 4, 'Fire', 'KB_Space', 'Ship1');
INSERT INTO RoleOpDevObj VALUES ('ts1', 'Pilot', 5, 'IFF', 'MS_Right', 'Ship1');
INSERT INTO RoleOpDevObj VALUES ('ts_amec', 'Pilot', 1, 'Thrust', 'KB_Up', 'Ship1');
INSERT INTO RoleOpDevObj VALUES ('ts_amec', 'Pilot', 2, 'TurnCCW', 'KB_Left', 'Ship1');
INSERT INTO RoleOpDevObj VALUES ('ts_amec', 'Pilot', 3, 'TurnCW', 'KB_Right', 'Ship1');
INSERT INTO RoleOpDevObj VALUES ('ts_amec', 'Pilot', 4, 'Fire', 'KB_Space', 'Ship1');
INSERT INTO RoleOpDevObj VALUES ('ts_amec', 'Pilot', 5, 'IFF', 'MS_Right', 'Ship1');
INSERT INTO RoleOpDevObj VALUES ('ts_kind_standard', 'Pilot', 1, 'Thrust', 'KB_Up', 'Ship1');
INSERT INTO RoleOpDevObj VALUES ('ts_kind_standard', 'Pilot', 2, 'TurnCCW', 'KB_Left', 'Ship1');
INSERT INTO RoleOpDevObj VALUES ('ts_kind_standard', 'Pilot', 3, 'TurnCW', 'KB_Right', 'Ship1');
INSERT INTO RoleOpDevObj VALUES ('ts_kind_standard', 'Pilot', 4, 'Fire', 'KB_Space', 'Ship1');
INSERT INTO RoleOpDevObj VALUES ('ts_kind_standard', 'Pilot', 5, 'IFF', 'MS_Right', 'Ship1');
INSERT INTO RoleOpDevObj VALUES ('ts_kind_extrinsic', 'Pilot', 1, 'Thrust', 'KB_Up', 'Ship1');
INSERT INTO RoleOpDevObj VALUES ('ts_kind_extrinsic', 'Pilot', 2, 'TurnCCW', 'KB_Left', 'Ship1');
INSERT INTO RoleOpDevObj VALUES ('ts_kind_extrinsic', 'Pilot', 3, 'TurnCW', 'KB_Right', 'Ship1');
INSERT INTO RoleOpDevObj VALUES ('ts_kind_extrinsic', 'Pilot', 4, 'Fire', 'KB_Space', 'Ship1');
INSERT INTO RoleOpDevObj VALUES ('ts_kind_extrinsic', 'Pilot', 5, 'IFF', 'MS_Right', 'Ship1');
INSERT INTO RoleOpDevObj VALUES ('ts_kind_extrinsic_1', 'Pilot', 1, 'Thrust', 'KB_Up', 'Ship1');
INSERT INTO RoleOpDevObj VALUES ('ts_kind_extrinsic_1', 'Pilot', 2, 'TurnCCW', 'KB_Left', 'Ship1');
INSERT INTO RoleOpDevObj VALUES ('ts_kind_extrinsic_1', 'Pilot', 3, 'TurnCW', 'KB_Right', 'Ship1');
INSERT INTO RoleOpDevObj VALUES ('ts_kind_extrinsic_1', 'Pilot', 4, 'Fire', 'KB_Space', 'Ship1');
INSERT INTO RoleOpDevObj VALUES ('ts_kind_extrinsic_1', 'Pilot', 5, 'IFF', 'MS_Right', 'Ship1');
INSERT INTO RoleOpDevObj VALUES ('ts_kind_extrinsic_std', 'Pilot', 1, 'Thrust', 'KB_Up', 'Ship1');
INSERT INTO RoleOpDevObj VALUES ('ts_kind_extrinsic_std', 'Pilot', 2, 'TurnCCW', 'KB_Left', 'Ship1');
INSERT INTO RoleOpDevObj VALUES ('ts_kind_extrinsic_std', 'Pilot', 3, 'TurnCW', 'KB_Right', 'Ship1');
INSERT INTO RoleOpDevObj VALUES ('ts_kind_extrinsic_std', 'Pilot', 4, 'Fire', 'KB_Space', 'Ship1');
INSERT INTO RoleOpDevObj VALUES ('ts_kind_extrinsic_std', 'Pilot', 5, 'IFF', 'MS_Right', 'Ship1');
INSERT INTO RoleOpDevObj VALUES ('ts_kind_aiming', 'Pilot', 1, 'Thrust', 'KB_Up', 'Ship1');
INSERT INTO RoleOpDevObj VALUES ('ts_kind_aiming', 'Pilot', 2, 'TurnCCW', 'KB_Left', 'Ship1');
INSERT INTO RoleOpDevObj VALUES ('ts_kind_aiming', 'Pilot', 3, 'TurnCW', 'KB_Right', 'Ship1');
INSERT INTO RoleOpDevObj VALUES ('ts_kind_aiming', 'Pilot', 4, 'Fire', 'KB_Space', 'Ship1');
INSERT INTO RoleOpDevObj VALUES ('ts_kind_aiming', 'Pilot', 5, 'IFF', 'MS_Right', 'Ship1');
INSERT INTO RoleOpDevObj VALUES ('ts_kind_tapping', 'Pilot', 1, 'Thrust', 'KB_Up', 'Ship1');
INSERT INTO RoleOpDevObj VALUES ('ts_kind_tapping', 'Pilot', 2, 'TurnCCW', 'KB_Left', 'Ship1');
INSERT INTO RoleOpDevObj VALUES ('ts_kind_tapping', 'Pilot', 3, 'TurnCW', 'KB_Right', 'Ship1');
INSERT INTO RoleOpDevObj VALUES ('ts_kind_tapping', 'Pilot', 4, 'Fire', 'KB_Space', 'Ship1');
INSERT INTO RoleOpDevObj VALUES ('ts_kind_tapping', 'Pilot', 5, 'IFF', 'MS_Right', 'Ship1');
INSERT INTO RoleOpDevObj VALUES ('ts_team', 'Pilot', 1, 'Thrust', 'KB_Up', 'Ship1');
INSERT INTO RoleOpDevObj VALUES ('ts_team', 'Pilot', 2, 'TurnCCW', 'KB_Left', 'Ship1');
INSERT INTO RoleOpDevObj VALUES ('ts_team', 'Pilot', 3, 'TurnCW', 'KB_Right', 'Ship1');
INSERT INTO RoleOpDevObj VALUES ('ts_team', 'Gunner', 1, 'Fire', 'KB_Down', 'Ship1');
INSERT INTO RoleOpDevObj VALUES ('ts_team', 'Gunner', 2, 'IFF', 'MS_Right', 'Ship1');

-- ---------------------------------------------------------------- instructions
INSERT INTO Instructions VALUES ('SF_Practice', 'Fly the ship with the arrow keys (Up: thrust, Left/Right: turn) and fire missiles with the Space bar. Destroy the fortress: hit it ten times at least 250 ms apart, then finish it with a double shot. Identify mines with the right mouse button. Score as many points as you can.', NULL, 'Practice Trial', 'Space Fortress');
INSERT INTO Instructions VALUES ('SF_Test', 'This is a test trial. Play as well as you can for the highest Total score. Press any key to start.', NULL, 'Test Trial', 'Space Fortress');
INSERT INTO Instructions VALUES ('KIND_Standard', 'The standard game: the score line shows points, control, velocity, vulnerability, IFF, interval, speed and shots.', NULL, 'Standard Game', 'Practice');
INSERT INTO Instructions VALUES ('KIND_Extrinsic', 'In this game no score line is shown during play. Your scores appear when the game is over.', NULL, 'Extrinsic Game', 'Test');
INSERT INTO Instructions VALUES ('KIND_Extrinsic_1', 'In this game only the fortress vulnerability is shown during play.', NULL, 'Extrinsic Game', 'Practice');
INSERT INTO Instructions VALUES ('KIND_Extrinsic_Std', 'In this game the points, control, velocity and vulnerability are shown during play.', NULL, 'Extrinsic Game', 'Test');
INSERT INTO Instructions VALUES ('KIND_Aiming', 'Aiming test: turn the ship and shoot at the mines as fast as you can.', 'AimingFrame', 'Aiming Test', 'Practice');
INSERT INTO Instructions VALUES ('KIND_Tapping', 'Watch the tapping demonstration, then play the standard game.', 'TappingDemo', 'Tapping Demo', 'Test');
INSERT INTO Instructions VALUES ('AGENT_Practice', 'You fly the ship (Up: thrust, Left/Right: turn). Your partner, an agent, fires the missiles and identifies the mines.', NULL, 'Team Practice', 'You are the pilot');
INSERT INTO Instructions VALUES ('AGENT_Test', 'Test trial with your partner. Fly the ship so that your partner can destroy the fortress.', NULL, 'Team Test', 'You are the pilot');
INSERT INTO Instructions VALUES ('AMEC010_Overview', 'You will practise one skill at a time: first velocity, then control, then speed, then points. When you reach the goal of a skill you move on to the next one.', NULL, 'Training Overview', 'Emphasis change training');
INSERT INTO Instructions VALUES ('AMEC010_Highlight_Velocity', 'Keep the ship moving slowly and steadily.', NULL, 'Practice Trial', 'Emphasize Velocity');
INSERT INTO Instructions VALUES ('AMEC010_Highlight_Control', 'Keep the ship inside the large hexagon and away from the small one.', NULL, 'Practice Trial', 'Emphasize Control');
INSERT INTO Instructions VALUES ('AMEC010_Highlight_Speed', 'Identify mines and destroy them quickly.', NULL, 'Practice Trial', 'Emphasize Speed');
INSERT INTO Instructions VALUES ('AMEC010_Highlight_Points', 'Destroy the fortress as often as you can.', NULL, 'Practice Trial', 'Emphasize Points');
INSERT INTO Instructions VALUES ('AMEC010_Highlight_Total', 'Play for the highest Total score.', NULL, 'Practice Trial', 'Emphasize Total');
INSERT INTO Instructions VALUES ('Test_Total', 'Play for the highest Total score.', NULL, 'Test Trial', 'Emphasize Total');
INSERT INTO Instructions VALUES ('PTOTAL', 'Play for the highest Total score.', NULL, 'Practice Trial', 'Emphasize Total');
INSERT INTO Instructions VALUES ('AMEC_Advance_Velocity', 'You reached the Velocity goal. The next trials emphasize the next skill.', NULL, 'Well done', 'Goal reached');
INSERT INTO Instructions VALUES ('AMEC_Advance_Control', 'You reached the Control goal. The next trials emphasize the next skill.', NULL, 'Well done', 'Goal reached');
INSERT INTO Instructions VALUES ('AMEC_Advance_Speed', 'You reached the Speed goal. The next trials emphasize the next skill.', NULL, 'Well done', 'Goal reached');
INSERT INTO Instructions VALUES ('AMEC_Advance_Points', 'You reached the Points goal. The next trials emphasize the next skill.', NULL, 'Well done', 'Goal reached');
INSERT INTO Instructions VALUES ('AMECx10_Backsliding_Control_Velocity', 'You reached the goal of this trial, but your Velocity score fell below its goal. Keep it up as well.', NULL, 'Goal reached, but', 'Keep up the earlier skills');
INSERT INTO Instructions VALUES ('AMECx10_Backsliding_Speed_Velocity_Control', 'You reached the goal of this trial, but your Velocity and Control score fell below its goal. Keep it up as well.', NULL, 'Goal reached, but', 'Keep up the earlier skills');
INSERT INTO Instructions VALUES ('AMECx10_Backsliding_Speed_Velocity', 'You reached the goal of this trial, but your Velocity score fell below its goal. Keep it up as well.', NULL, 'Goal reached, but', 'Keep up the earlier skills');
INSERT INTO Instructions VALUES ('AMECx10_Backsliding_Speed_Control', 'You reached the goal of this trial, but your Control score fell below its goal. Keep it up as well.', NULL, 'Goal reached, but', 'Keep up the earlier skills');
INSERT INTO Instructions VALUES ('AMECx10_BackSliding_Points_Velocity_Control_Speed', 'You reached the goal of this trial, but your Velocity and Control and Speed score fell below its goal. Keep it up as well.', NULL, 'Goal reached, but', 'Keep up the earlier skills');
INSERT INTO Instructions VALUES ('AMECx10_BackSliding_Points_Velocity', 'You reached the goal of this trial, but your Velocity score fell below its goal. Keep it up as well.', NULL, 'Goal reached, but', 'Keep up the earlier skills');
INSERT INTO Instructions VALUES ('AMECx10_BackSliding_Points_Velocity_Speed', 'You reached the goal of this trial, but your Velocity and Speed score fell below its goal. Keep it up as well.', NULL, 'Goal reached, but', 'Keep up the earlier skills');
INSERT INTO Instructions VALUES ('AMECx10_BackSliding_Points_Velocity_Control', 'You reached the goal of this trial, but your Velocity and Control score fell below its goal. Keep it up as well.', NULL, 'Goal reached, but', 'Keep up the earlier skills');
INSERT INTO Instructions VALUES ('AMECx10_BackSliding_Points_Control_Speed', 'You reached the goal of this trial, but your Control and Speed score fell below its goal. Keep it up as well.', NULL, 'Goal reached, but', 'Keep up the earlier skills');
INSERT INTO Instructions VALUES ('AMECx10_BackSliding_Points_Control', 'You reached the goal of this trial, but your Control score fell below its goal. Keep it up as well.', NULL, 'Goal reached, but', 'Keep up the earlier skills');
INSERT INTO Instructions VALUES ('AMECx10_BackSliding_Points_Speed', 'You reached the goal of this trial, but your Speed score fell below its goal. Keep it up as well.', NULL, 'Goal reached, but', 'Keep up the earlier skills');

-- ---------------------------------------------------------------- condition specs
INSERT INTO SFECSpec VALUES ('spec1', 1, 'N', NULL);
INSERT INTO SFECSpec VALUES ('spec_amec', 1, 'Y', 'AMEC010');
INSERT INTO SFECSpec VALUES ('spec_kinds', 1, 'N', NULL);
INSERT INTO SFECSpec VALUES ('spec_agent', 2, 'N', NULL);
INSERT INTO Emphasis VALUES ('spec1', 0, 'Total', 0, 'SF_Practice', 'SF_Test');
INSERT INTO Emphasis VALUES ('spec1', 1, 'Points', 0, 'SF_Practice', 'SF_Test');
INSERT INTO Emphasis VALUES ('spec_amec', 0, 'Total', 0, 'PTOTAL', 'Test_Total');
INSERT INTO Emphasis VALUES ('spec_amec', 1, 'Velocity', 100, 'AMEC010_Highlight_Velocity', 'Test_Total');
INSERT INTO Emphasis VALUES ('spec_amec', 2, 'Control', 100, 'AMEC010_Highlight_Control', 'Test_Total');
INSERT INTO Emphasis VALUES ('spec_amec', 3, 'Speed', 50, 'AMEC010_Highlight_Speed', 'Test_Total');
INSERT INTO Emphasis VALUES ('spec_amec', 4, 'Points', 100, 'AMEC010_Highlight_Points', 'Test_Total');
INSERT INTO Emphasis VALUES ('spec_kinds', 0, 'Total', 0, 'KIND_Standard', 'KIND_Standard');
INSERT INTO Emphasis VALUES ('spec_kinds', 1, 'Points', 0, 'KIND_Standard', 'KIND_Standard');
INSERT INTO Emphasis VALUES ('spec_agent', 0, 'Total', 0, 'AGENT_Practice', 'AGENT_Test');
INSERT INTO Emphasis VALUES ('spec_agent', 1, 'Points', 0, 'AGENT_Practice', 'AGENT_Test');

-- ---------------------------------------------------------------- sessions and trials
INSERT INTO SessionSpec VALUES ('sn1a', 'Session 1', 2, 1, 0, 0, NULL, NULL);
INSERT INTO SessionSpec VALUES ('sn1b', 'Session 2', 2, 1, 0, 0, NULL, NULL);
INSERT INTO SessionSpec VALUES ('sn_amec', 'AMEC session', 3, 1, 0, 0, NULL, NULL);
INSERT INTO SessionSpec VALUES ('sn_kinds1', 'Standard and extrinsic', 2, 1, 0, 0, 'KIND_Standard', 'KIND_Extrinsic');
INSERT INTO SessionSpec VALUES ('sn_kinds2', 'Extrinsic variants', 2, 1, 0, 0, 'KIND_Extrinsic_1', 'KIND_Extrinsic_Std');
INSERT INTO SessionSpec VALUES ('sn_kinds3', 'Aiming and tapping', 2, 1, 0, 0, 'KIND_Aiming', 'KIND_Tapping');
INSERT INTO SessionSpec VALUES ('sn_agent', 'Team session with an agent partner', 2, 2, 0, 0, NULL, NULL);
INSERT INTO SessionSpecSeq VALUES ('spec1', 1, 'sn1a', 1);
INSERT INTO SessionSpecSeq VALUES ('spec1', 2, 'sn1b', 1);
INSERT INTO SessionSpecSeq VALUES ('spec_amec', 1, 'sn_amec', 1);
INSERT INTO SessionSpecSeq VALUES ('spec_amec', 2, 'sn_amec', 1);
INSERT INTO SessionSpecSeq VALUES ('spec_kinds', 1, 'sn_kinds1', 1);
INSERT INTO SessionSpecSeq VALUES ('spec_kinds', 2, 'sn_kinds2', 1);
INSERT INTO SessionSpecSeq VALUES ('spec_kinds', 3, 'sn_kinds3', 1);
INSERT INTO SessionSpecSeq VALUES ('spec_agent', 1, 'sn_agent', 1);
INSERT INTO TrialSpecSeq VALUES ('sn1a', 1, 'ts1', 'P');
INSERT INTO TrialSpecSeq VALUES ('sn1a', 2, 'ts1', 'T');
INSERT INTO TrialSpecSeq VALUES ('sn1b', 1, 'ts1', 'P');
INSERT INTO TrialSpecSeq VALUES ('sn1b', 2, 'ts1', 'T');
INSERT INTO TrialSpecSeq VALUES ('sn_amec', 1, 'ts_amec', 'P');
INSERT INTO TrialSpecSeq VALUES ('sn_amec', 2, 'ts_amec', 'P');
INSERT INTO TrialSpecSeq VALUES ('sn_amec', 3, 'ts_amec', 'T');
INSERT INTO TrialSpecSeq VALUES ('sn_kinds1', 1, 'ts_kind_standard', 'P');
INSERT INTO TrialSpecSeq VALUES ('sn_kinds1', 2, 'ts_kind_extrinsic', 'T');
INSERT INTO TrialSpecSeq VALUES ('sn_kinds2', 1, 'ts_kind_extrinsic_1', 'P');
INSERT INTO TrialSpecSeq VALUES ('sn_kinds2', 2, 'ts_kind_extrinsic_std', 'T');
INSERT INTO TrialSpecSeq VALUES ('sn_kinds3', 1, 'ts_kind_aiming', 'P');
INSERT INTO TrialSpecSeq VALUES ('sn_kinds3', 2, 'ts_kind_tapping', 'T');
INSERT INTO TrialSpecSeq VALUES ('sn_agent', 1, 'ts_team', 'P');
INSERT INTO TrialSpecSeq VALUES ('sn_agent', 2, 'ts_team', 'T');

-- ---------------------------------------------------------------- abstract players, agents and roles
INSERT INTO SessionAgentSeqSpec VALUES ('spec1', 1, 'P1', 'A1');
INSERT INTO SessionAgentSeqSpec VALUES ('spec1', 2, 'P1', 'A1');
INSERT INTO SessionAgentSeqSpec VALUES ('spec_amec', 1, 'P1', 'A1');
INSERT INTO SessionAgentSeqSpec VALUES ('spec_amec', 2, 'P1', 'A1');
INSERT INTO SessionAgentSeqSpec VALUES ('spec_kinds', 1, 'P1', 'A1');
INSERT INTO SessionAgentSeqSpec VALUES ('spec_kinds', 2, 'P1', 'A1');
INSERT INTO SessionAgentSeqSpec VALUES ('spec_kinds', 3, 'P1', 'A1');
INSERT INTO SessionAgentSeqSpec VALUES ('spec_agent', 1, 'P1', 'A_Pilot');
INSERT INTO SessionAgentSeqSpec VALUES ('spec_agent', 1, '@PartnerAgent[novice]@', 'A_Gunner');
INSERT INTO TrialRoleSeqSpec VALUES ('sn1a', 1, 'A1', 'Pilot');
INSERT INTO TrialRoleSeqSpec VALUES ('sn1a', 2, 'A1', 'Pilot');
INSERT INTO TrialRoleSeqSpec VALUES ('sn1b', 1, 'A1', 'Pilot');
INSERT INTO TrialRoleSeqSpec VALUES ('sn1b', 2, 'A1', 'Pilot');
INSERT INTO TrialRoleSeqSpec VALUES ('sn_amec', 1, 'A1', 'Pilot');
INSERT INTO TrialRoleSeqSpec VALUES ('sn_amec', 2, 'A1', 'Pilot');
INSERT INTO TrialRoleSeqSpec VALUES ('sn_amec', 3, 'A1', 'Pilot');
INSERT INTO TrialRoleSeqSpec VALUES ('sn_kinds1', 1, 'A1', 'Pilot');
INSERT INTO TrialRoleSeqSpec VALUES ('sn_kinds1', 2, 'A1', 'Pilot');
INSERT INTO TrialRoleSeqSpec VALUES ('sn_kinds2', 1, 'A1', 'Pilot');
INSERT INTO TrialRoleSeqSpec VALUES ('sn_kinds2', 2, 'A1', 'Pilot');
INSERT INTO TrialRoleSeqSpec VALUES ('sn_kinds3', 1, 'A1', 'Pilot');
INSERT INTO TrialRoleSeqSpec VALUES ('sn_kinds3', 2, 'A1', 'Pilot');
INSERT INTO TrialRoleSeqSpec VALUES ('sn_agent', 1, 'A_Pilot', 'Pilot');
INSERT INTO TrialRoleSeqSpec VALUES ('sn_agent', 1, 'A_Gunner', 'Gunner');
INSERT INTO TrialRoleSeqSpec VALUES ('sn_agent', 2, 'A_Pilot', 'Pilot');
INSERT INTO TrialRoleSeqSpec VALUES ('sn_agent', 2, 'A_Gunner', 'Gunner');

-- ---------------------------------------------------------------- experiments, conditions, teams
INSERT INTO SFE VALUES ('sfe1', 'Lab', 'Space Fortress experiment', NULL, NULL, 0, '12/1/2026', NULL);
INSERT INTO SFE VALUES ('sfe_amec', 'Lab', 'Emphasis change training (AMEC010)', NULL, NULL, 0, '12/1/2026', NULL);
INSERT INTO SFE VALUES ('sfe_kinds', 'Lab', 'Instruction screens and game kinds', NULL, NULL, 0, '12/1/2026', NULL);
INSERT INTO SFE VALUES ('sfe_agent', 'Lab', 'Playing with an agent partner', NULL, NULL, 0, '12/1/2026', NULL);
INSERT INTO SFEC VALUES ('sfe1', 'sfec1', 'spec1', 'Plain condition', 1, 2);
INSERT INTO SFECTeam VALUES ('sfe1', 'sfec1', 0, 'P1', 'player1');
INSERT INTO SFECTeam VALUES ('sfe1', 'sfec1', 1, 'P1', 'player2');
INSERT INTO SFEC VALUES ('sfe_amec', 'sfec_amec', 'spec_amec', 'AMEC010 condition', 1, 2);
INSERT INTO SFECTeam VALUES ('sfe_amec', 'sfec_amec', 0, 'P1', 'player1');
INSERT INTO SFECTeam VALUES ('sfe_amec', 'sfec_amec', 1, 'P1', 'player2');
INSERT INTO SFEC VALUES ('sfe_kinds', 'sfec_kinds', 'spec_kinds', 'One trial of each kind', 1, 2);
INSERT INTO SFECTeam VALUES ('sfe_kinds', 'sfec_kinds', 0, 'P1', 'player1');
INSERT INTO SFECTeam VALUES ('sfe_kinds', 'sfec_kinds', 1, 'P1', 'player2');
INSERT INTO SFEC VALUES ('sfe_agent', 'sfec_agent', 'spec_agent', 'Human pilot, agent gunner', 2, 2);
INSERT INTO SFECTeam VALUES ('sfe_agent', 'sfec_agent', 0, 'P1', 'player1');
INSERT INTO SFECTeam VALUES ('sfe_agent', 'sfec_agent', 0, '@PartnerAgent[novice]@', 'sfe_agent.sfec_agent.0@PartnerAgent[novice]@');
INSERT INTO SFECTeam VALUES ('sfe_agent', 'sfec_agent', 1, 'P1', 'player2');
INSERT INTO SFECTeam VALUES ('sfe_agent', 'sfec_agent', 1, '@PartnerAgent[novice]@', 'sfe_agent.sfec_agent.1@PartnerAgent[novice]@');

-- END OF CORE DATA

-- ---------------------------------------------------------------- pvm: a short condition (player client runs, timed games, tests)
--   sfe_pvm / sfec_pvm  spec_pvm: 1 player, 1 session x (P, T), 150-cycle standard game (ts_kind_standard shortened); team 0 = player1
INSERT INTO TrialSpec SELECT 'ts_pvm', 'Short standard game', NumPlayers, Type, SimEngineRole, DisplayId, REPLACE(Configuration, '(SetDuration (int 650))', '(SetDuration (int 150))') FROM TrialSpec WHERE TrialSpec_ID = 'ts_kind_standard';
INSERT INTO RoleOpDevObj SELECT 'ts_pvm', Role, OpIndex, RoleOperation, Device, Object FROM RoleOpDevObj WHERE TrialSpec_ID = 'ts_kind_standard';
INSERT INTO SFECSpec VALUES ('spec_pvm', 1, 'N', NULL);
INSERT INTO Emphasis VALUES ('spec_pvm', 0, 'Total', 0, 'KIND_Standard', 'SF_Test');
INSERT INTO SessionSpec VALUES ('sn_pvm', 'Short session', 2, 1, 0, 0, NULL, NULL);
INSERT INTO SessionSpecSeq VALUES ('spec_pvm', 1, 'sn_pvm', 0);
INSERT INTO TrialSpecSeq VALUES ('sn_pvm', 1, 'ts_pvm', 'P');
INSERT INTO TrialSpecSeq VALUES ('sn_pvm', 2, 'ts_pvm', 'T');
INSERT INTO SessionAgentSeqSpec VALUES ('spec_pvm', 1, 'P1', 'A1');
INSERT INTO TrialRoleSeqSpec VALUES ('sn_pvm', 1, 'A1', 'Pilot');
INSERT INTO TrialRoleSeqSpec VALUES ('sn_pvm', 2, 'A1', 'Pilot');
INSERT INTO SFE VALUES ('sfe_pvm', 'Lab', 'Short games for the player client', NULL, NULL, 0, '12/1/2026', NULL);
INSERT INTO SFEC VALUES ('sfe_pvm', 'sfec_pvm', 'spec_pvm', 'Two short trials', 1, 1);
INSERT INTO SFECTeam VALUES ('sfe_pvm', 'sfec_pvm', 0, 'P1', 'player1');
