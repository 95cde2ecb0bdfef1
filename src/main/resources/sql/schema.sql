-- Space Fortress experiment system: the 22 tables the CCM's SQL uses (plus RoleOpDevObj).
-- Tables filled by INSERT ... VALUES without a column list keep the column order the callers' values need.
-- Create: mysql -uroot -e 'DROP DATABASE IF EXISTS sf; CREATE DATABASE sf' && mysql -uroot sf < schema.sql && mysql -uroot sf < data.sql

-- Users: positional insert (CCM.signup): password in position 9, SSN in 10
CREATE TABLE Users (
  User_ID     VARCHAR(255) NOT NULL,
  FirstName   VARCHAR(50)  NULL,
  LastName    VARCHAR(50)  NULL,
  Gender      VARCHAR(10)  NULL,
  Birthday    DATE         NULL,
  Ethnicity   VARCHAR(50)  NULL,
  Agent       VARCHAR(100) NULL,
  Permission  VARCHAR(50)  NULL,
  Passwd      VARCHAR(50)  NULL,
  SSN         VARCHAR(20)  NULL,
  PRIMARY KEY (User_ID),
  KEY (SSN)
);

-- SFE: positional insert (CCM.CreateSFE); position 7 is an 'M/D/YYYY' string
CREATE TABLE SFE (
  SFE_ID        VARCHAR(50)  NOT NULL,
  Sponsor       VARCHAR(100) NULL,
  SFE_Desc      TEXT         NULL,
  preSpec       VARCHAR(50)  NULL,
  ThresholdType VARCHAR(50)  NULL,
  Threshold     INT          NULL,
  CreateDate    VARCHAR(10)  NULL,
  Extra         VARCHAR(50)  NULL,
  PRIMARY KEY (SFE_ID)
);

-- SFEC: positional insert (CCM.createSFEC)
CREATE TABLE SFEC (
  SFE_ID      VARCHAR(50) NOT NULL,
  SFEC_ID     VARCHAR(50) NOT NULL,
  SFECSpec_ID VARCHAR(50) NOT NULL,
  SFEC_Desc   TEXT        NULL,
  Size_Team   INT         NOT NULL,
  Num_Teams   INT         NOT NULL,
  PRIMARY KEY (SFE_ID, SFEC_ID)
);

CREATE TABLE SFECSpec (
  SFECSpec_ID       VARCHAR(50) NOT NULL,
  NumPlayers        INT         NOT NULL,
  Adaptive          CHAR(1)     NOT NULL,
  ProtocolAlgorithm VARCHAR(50) NULL,
  PRIMARY KEY (SFECSpec_ID)
);

CREATE TABLE SessionSpecSeq (
  SFECSpec_ID    VARCHAR(50) NOT NULL,
  SessionIndex   INT         NOT NULL,
  SessionSpec_ID VARCHAR(50) NOT NULL,
  EmphasisOrder  INT         NULL,
  PRIMARY KEY (SFECSpec_ID, SessionIndex)
);

CREATE TABLE SessionSpec (
  SessionSpec_ID   VARCHAR(50)  NOT NULL,
  SessionSpec_Desc TEXT         NULL,
  NumTrials        INT          NULL,
  NumPlayers       INT          NULL,
  MaxRandom        INT          NULL,
  ScoreAverage     BOOLEAN      NULL,
  PInstruction     VARCHAR(100) NULL,
  TInstruction     VARCHAR(100) NULL,
  PRIMARY KEY (SessionSpec_ID)
);

CREATE TABLE TrialSpecSeq (
  SessionSpec_ID VARCHAR(50) NOT NULL,
  TrialIndex     INT         NOT NULL,
  TrialSpec_ID   VARCHAR(50) NOT NULL,
  Type           CHAR(1)     NOT NULL,
  PRIMARY KEY (SessionSpec_ID, TrialIndex)
);

CREATE TABLE TrialSpec (
  TrialSpec_ID   VARCHAR(50) NOT NULL,
  TrialSpec_Desc TEXT        NULL,
  NumPlayers     INT         NULL,
  Type           VARCHAR(50) NULL,
  SimEngineRole  VARCHAR(50) NULL,
  DisplayId      VARCHAR(50) NULL,
  Configuration  LONGTEXT    NULL,
  PRIMARY KEY (TrialSpec_ID)
);

CREATE TABLE SessionAgentSeqSpec (
  SFECSpec_ID    VARCHAR(50)  NOT NULL,
  SessionIndex   INT          NOT NULL,
  AbstractPlayer VARCHAR(100) NOT NULL,
  AbstractAgent  VARCHAR(100) NULL,
  PRIMARY KEY (SFECSpec_ID, SessionIndex, AbstractPlayer)
);

CREATE TABLE TrialRoleSeqSpec (
  SessionSpec_ID VARCHAR(50)  NOT NULL,
  TrialIndex     INT          NOT NULL,
  AbstractAgent  VARCHAR(100) NOT NULL,
  Role           VARCHAR(50)  NULL,
  PRIMARY KEY (SessionSpec_ID, TrialIndex, AbstractAgent)
);

-- Emphasis.Emphasis names a Score column
CREATE TABLE Emphasis (
  SFECSpec_ID   VARCHAR(50)  NOT NULL,
  EmphasisOrder INT          NOT NULL,
  Emphasis      VARCHAR(50)  NULL,
  Threshold     INT          NULL,
  PInstruction  VARCHAR(100) NULL,
  TInstruction  VARCHAR(100) NULL,
  PRIMARY KEY (SFECSpec_ID, EmphasisOrder)
);

CREATE TABLE Instructions (
  InstructionID         VARCHAR(100) NOT NULL,
  Instruction           LONGTEXT     NULL,
  NonTextInstructionAlg VARCHAR(100) NULL,
  Title                 VARCHAR(255) NULL,
  SubTitle              VARCHAR(255) NULL,
  PRIMARY KEY (InstructionID)
);

CREATE TABLE Device (
  Device      VARCHAR(50)  NOT NULL,
  description VARCHAR(255) NULL,
  PRIMARY KEY (Device)
);

CREATE TABLE ValidRoleOperations (
  roleoperation VARCHAR(50)  NOT NULL,
  description   VARCHAR(255) NULL,
  PRIMARY KEY (roleoperation)
);

CREATE TABLE Preassignment (
  SFE_ID  VARCHAR(50) NOT NULL,
  SSN     VARCHAR(20) NOT NULL,
  GroupID INT         NULL,
  PRIMARY KEY (SFE_ID, SSN)
);

-- SFECTeam: positional insert; AbstractPlayer before User_ID
CREATE TABLE SFECTeam (
  SFE_ID         VARCHAR(50)  NOT NULL,
  SFEC_ID        VARCHAR(50)  NOT NULL,
  SFECIns_ID     INT          NOT NULL,
  AbstractPlayer VARCHAR(100) NULL,
  User_ID        VARCHAR(255) NOT NULL,
  PRIMARY KEY (SFE_ID, SFEC_ID, User_ID)
);

CREATE TABLE SFECInstance (
  SFE_ID         VARCHAR(50) NOT NULL,
  SFEC_ID        VARCHAR(50) NOT NULL,
  SFECIns_ID     INT         NOT NULL,
  CurrentSNIndex INT         NULL,
  Extra1         VARCHAR(50) NULL,
  Extra2         VARCHAR(50) NULL,
  PRIMARY KEY (SFE_ID, SFEC_ID, SFECIns_ID)
);

CREATE TABLE Session (
  SFE_ID         VARCHAR(50) NOT NULL,
  SFEC_ID        VARCHAR(50) NOT NULL,
  SFECIns_ID     INT         NOT NULL,
  SessionIndex   INT         NOT NULL,
  SNGoal         VARCHAR(50) NULL,
  SessionSpec_ID VARCHAR(50) NULL,
  CurrentTrial   INT         NULL,
  PRIMARY KEY (SFE_ID, SFEC_ID, SFECIns_ID, SessionIndex)
);

CREATE TABLE Sessionplayer (
  SFE_ID        VARCHAR(50)  NOT NULL,
  SFEC_ID       VARCHAR(50)  NOT NULL,
  SFECIns_ID    INT          NOT NULL,
  SessionIndex  INT          NOT NULL,
  AbstractAgent VARCHAR(100) NULL,
  User_ID       VARCHAR(255) NOT NULL,
  PRIMARY KEY (SFE_ID, SFEC_ID, SFECIns_ID, SessionIndex, User_ID)
);

CREATE TABLE Trial (
  SFE_ID         VARCHAR(50)  NOT NULL,
  SFEC_ID        VARCHAR(50)  NOT NULL,
  SFECIns_ID     INT          NOT NULL,
  SessionIndex   INT          NOT NULL,
  TrialIndex     INT          NOT NULL,
  individualteam INT          NOT NULL,
  TrialSpec_ID   VARCHAR(50)  NULL,
  Type           CHAR(1)      NULL,
  LogFileName    VARCHAR(255) NULL,
  EmphasisOrder  INT          NULL,
  Random         INT          NULL,
  PRIMARY KEY (SFE_ID, SFEC_ID, SFECIns_ID, SessionIndex, TrialIndex, individualteam)
);

-- TrialRole: no unique key (the delete before the insert matches User_ID against the role)
CREATE TABLE TrialRole (
  SFE_ID         VARCHAR(50)  NOT NULL,
  SFEC_ID        VARCHAR(50)  NOT NULL,
  SFECIns_ID     INT          NOT NULL,
  SessionIndex   INT          NOT NULL,
  TrialIndex     INT          NOT NULL,
  individualteam INT          NOT NULL,
  User_ID        VARCHAR(255) NULL,
  Role           VARCHAR(50)  NULL,
  KEY (SFE_ID, SFEC_ID, SFECIns_ID, SessionIndex, TrialIndex, individualteam)
);

CREATE TABLE Score (
  SFE_ID                          VARCHAR(50)  NOT NULL,
  SFEC_ID                         VARCHAR(50)  NOT NULL,
  SFECIns_ID                      INT          NOT NULL,
  SessionIndex                    INT          NOT NULL,
  TrialIndex                      INT          NOT NULL,
  individualteam                  INT          NOT NULL,
  User_ID                         VARCHAR(255) NOT NULL,
  Total                           INT NULL,
  Points                          INT NULL,
  Velocity                        INT NULL,
  Control                         INT NULL,
  Speed                           INT NULL,
  BonusIntervalCount              INT NULL,
  PointsBonusTakenCount           INT NULL,
  MissilesBonusTakenCount         INT NULL,
  ShipDamagedByFortressCount      INT NULL,
  ShipDamagedByMineCount          INT NULL,
  FortressDestroyedByTraineeCount INT NULL,
  ShipWorldWrapCount              INT NULL,
  NormalGameTermination           INT NULL,
  VulnerResetCount                INT NULL,
  ResponseTimeInterval            INT NULL,
  FortressHitByMissleCount        INT NULL,
  DoubleShotCount                 INT NULL,
  DistanceFromTarget              INT NULL,
  TargetsPassed                   INT NULL,
  TargetScore                     INT NULL,
  SuccessfulStop                  INT NULL,
  NumMissilesFired                INT NULL,
  BelowCritVelocity               INT NULL,
  PRIMARY KEY (SFE_ID, SFEC_ID, SFECIns_ID, SessionIndex, TrialIndex, individualteam, User_ID)
);

-- RoleOpDevObj: read by ccm.RoleOpDevObj (the code names no table); one row per operation of a
-- role in a trial spec, ordered by OpIndex (operations, devices and objects are parallel lists)
CREATE TABLE RoleOpDevObj (
  TrialSpec_ID  VARCHAR(50)  NOT NULL,
  Role          VARCHAR(50)  NOT NULL,
  OpIndex       INT          NOT NULL,
  RoleOperation VARCHAR(100) NULL,
  Device        VARCHAR(50)  NULL,
  Object        VARCHAR(50)  NULL,
  PRIMARY KEY (TrialSpec_ID, Role, OpIndex)
);
